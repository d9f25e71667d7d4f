/*
 * Row contract giving two string keys that DiffTableCallback compares: one for identity, one for
 * content.
 */
package com.drarovia.resources.view.recycler_table.bean;

import java.io.Serializable;

public interface RecyclerTableBean extends Serializable {
    //相同元素的依据
    String getSameItemBasis();
    //相同内容的依据
    String getSameContentBasis();
}
