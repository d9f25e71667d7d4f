/*
 * Pass and fail codes where 0 fails and 1 passes, unlike PurchaseCheckReportStatus, which uses 1
 * and 2.
 */
package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PurchaseConformStatus {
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
