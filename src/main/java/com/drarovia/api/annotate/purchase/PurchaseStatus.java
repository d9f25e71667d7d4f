/*
 * Requisition codes rise from 0 to 2 as requisitioning goes from none to complete.
 */
package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface PurchaseStatus {
    /**
     * Minus one is below every real code.
     */
    int ALL = -1;
    /**
     * 未申购
     */
    int UNPURCHASE = 0;
    /**
     * 部分申购
     */
    int HALF_PURCHASE = 1;
    /**
     * 已申购
     */
    int PURCHASED = 2;
}
