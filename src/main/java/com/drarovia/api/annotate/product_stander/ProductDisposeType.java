/*
 * Product handling types with Chinese labels: 0 is undefined, 1 is scrap and 2 is rework.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface ProductDisposeType {
    AnnotateBean UNDEFINED = new AnnotateBean(0, "未定义");
    AnnotateBean INVALID = new AnnotateBean(1, "报废");
    AnnotateBean REWORK = new AnnotateBean(2, "返工");
}
