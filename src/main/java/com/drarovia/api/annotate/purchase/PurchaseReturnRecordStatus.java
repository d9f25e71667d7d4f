package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 采购 采购退货单 退货记录 状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PurchaseReturnRecordStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 未请检
     */
    int NO_ASK_CHECK = 0;
    /**
     * 已请检
     */
    int ASK_CHECK = 1;
    /**
     * 已检验
     */
    int CHECKED = 2;
    /**
     * 已入库
     */
    int STORAGE = 3;
    /**
     * 已退货
     */
    int REFUND = 4;
}
