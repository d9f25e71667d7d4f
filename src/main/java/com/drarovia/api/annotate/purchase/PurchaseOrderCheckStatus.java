package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 采购合同确认单 状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PurchaseOrderCheckStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 未审核
     */
    int UNCHECK = 0;
    /**
     * 已审核
     */
    int CHECK = 1;
    /**
     * 失效
     */
    int INVALID = 2;
}
