/*
 * Source-retained int codes for half check status, which upHalfCheckById compares against CHECKED
 * to decide whether to send disposeType.
 */
package com.drarovia.api.productstandard.half.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
/**
 * 半成品原始检测状态
 */
public @interface HalfOriginalCheckStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 未复判
     */
    int UNCHECK = 1;
    /**
     * 已复判
     */
    int CHECKED = 2;
    /**
     * 未抽检
     */
    int UNSIGN = 0;
}
