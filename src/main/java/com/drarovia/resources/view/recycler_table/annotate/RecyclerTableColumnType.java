/*
 * Five integer column cell kinds, from plain text (0) to button (4), kept at source level only.
 */
package com.drarovia.resources.view.recycler_table.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecyclerTableColumnType {
    int TEXT = 0x0;
    int ONLY_CHECK_BOX = 0x1;
    int CHECK_BOX_AND_TEXT = 0x2;
    int EDIT_TEXT = 0x3;
    int BUTTON = 0x4;
}
