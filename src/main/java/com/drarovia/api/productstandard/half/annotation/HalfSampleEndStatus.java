/*
 * Source-retained int codes for whether a half sample has ended: ALL -1, NOT_END 0, END 1.
 */
package com.drarovia.api.productstandard.half.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfSampleEndStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 已结束
     */
    int END = 1;
    /**
     * 未结束
     */
    int NOT_END = 0;
}
