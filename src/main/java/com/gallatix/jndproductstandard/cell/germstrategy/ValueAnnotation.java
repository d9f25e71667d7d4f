/*
 * Status codes GermBean assigns to a count; GermContext compares them and sums them to choose a
 * rule, so their distinct values matter.
 */
package com.gallatix.jndproductstandard.cell.germstrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ValueAnnotation {
    /**
     * 符合报告要求的菌落值
     */
    int MID = 50;

    /**
     * 不符合报告要求的最小菌落值
     */
    int MIN = 10;

    /**
     * 不符合报告要求的最大菌落值
     */
    int MAX = 1000;

    /**
     * 未长菌落状态
     */
    int ZERO = 0;
}
