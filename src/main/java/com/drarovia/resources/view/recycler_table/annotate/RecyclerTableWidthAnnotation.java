/*
 * Two negative width constants, SPLIT at -2 and LAST at -1, which cannot clash with non-negative
 * widths.
 */
package com.drarovia.resources.view.recycler_table.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecyclerTableWidthAnnotation {
    int RECYCLER_TABLE_SPLIT_WIDTH = -2;
    int RECYCLER_TABLE_LAST_WIDTH = -1;
}
