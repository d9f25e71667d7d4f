package com.drarovia.api.annotate.qualityrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 质量相关模块，合格状态注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface QualityrelateConformStatus {

    /**
     * 全部
     */
    int ALL = -1;

    /**
     * 不合格
     */
    int DISQUALIFICATION = 0;

    /**
     * 合格
     */
    int QUALIFIED = 1;

}
