/*
 * Three integer button colors for the table, red 0, blue 1 and yellow 2, kept at source level
 * only.
 */
package com.drarovia.resources.view.recycler_table.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecyclerTableButtonColorAnnotation {
    int BUTTON_COLOR_RED   = 0x0;
    int BUTTON_COLOR_BLUE  = 0x1;
    int BUTTON_COLOR_YELLOW= 0x2;
}
