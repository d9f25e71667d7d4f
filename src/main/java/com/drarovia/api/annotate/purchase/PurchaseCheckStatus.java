package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 采购 审核状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PurchaseCheckStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 未签收
     */
    int UNSIGN = 0;
    /**
     * 未审核
     */
    int UNCHECK = 1;
    /**
     * 已审核
     */
    int CHECK = 2;
    /**
     * 失效
     */
    int INVALID = 3;
}
