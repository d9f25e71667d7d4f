/*
 * Packing check states as plain int codes, unlike the AnnotateBean constants in the other files,
 * so they carry no label.
 */
package com.drarovia.api.annotate.produce;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProductPackCheckStatus {
    /**
     * 未校验
     */
    int UNCHECK = 0;
    /**
     * 已校验
     */
    int CHECK = 1;
    /**
     * 已作废
     */
    int INVALID = 2;
    /**
     * 全部
     */
    int ALL = -1;
}
