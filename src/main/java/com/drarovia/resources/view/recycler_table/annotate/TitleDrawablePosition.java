/*
 * Integer positions for a title drawable; TOP is 3 and BOTTOM 4, so the values do not follow
 * declaration order.
 */
package com.drarovia.resources.view.recycler_table.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TitleDrawablePosition {
    int LEFT = 0x01;
    int RIGHT= 0x02;
    int BOTTOM = 0x04;
    int TOP = 0x03;
}
