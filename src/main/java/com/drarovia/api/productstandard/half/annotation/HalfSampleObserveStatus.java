/*
 * Source-retained int codes for half sample observation, where NEED_OBSERVE is 0, NOT_OBSERVE is 1
 * and ALL is -1.
 */
package com.drarovia.api.productstandard.half.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfSampleObserveStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 需要观察
     */
    int NEED_OBSERVE = 0;
    /**
     * 无需观察
     */
    int NOT_OBSERVE = 1;
}
