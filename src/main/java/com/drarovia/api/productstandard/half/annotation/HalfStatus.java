/*
 * Source-retained int codes for a half status result: ALL -1, UNDEFINED 0, STANDARD 1, UN_STANDARD
 * 2, OVER_DATE 3.
 */
package com.drarovia.api.productstandard.half.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * undefined
     */
    int UNDEFINED = 0;
    /**
     * 合格
     */
    int STANDARD = 1;
    /**
     * 不合格
     */
    int UN_STANDARD = 2;
    /**
     * 已过期
     */
    int OVER_DATE = 3;
}
