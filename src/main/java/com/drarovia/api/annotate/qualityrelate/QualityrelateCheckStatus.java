package com.drarovia.api.annotate.qualityrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 质量相关模块，审核状态注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface QualityrelateCheckStatus {

    /**
     * 全部
     */
    int ALL = -1;

    /**
     * 未签收
     */
    int UN_SINGNED = 0;
    /**
     * 待审核
     */
    int UN_REVIEWED = 1;
    /**
     * 已审核
     */
    int AUDITED = 2;
    /**
     * 失效
     */
    int LOSE_EFFICACY = 3;

}
