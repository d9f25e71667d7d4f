package com.drarovia.api.annotate.productionrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生产相关模块审核状态注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface CheckStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 未签收
     */
    int UN_SIGN = 0;
    /**
     * 未审核
     */
    int UN_AUDIT = 1;
    /**
     * 已审核
     */
    int AUDIT = 2;
    /**
     * 失效
     */
    int LOSE_EFFICACY = 3;
}
