package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 采购 质检报告状态
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface PurchaseCheckReportStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 未定义
     */
    int UNDEFINED = 0;
    /**
     * 不合格
     */
    int DISQUALIFICATION = 1;
    /**
     * 合格
     */
    int QUALIFICATION = 2;
}
