/*
 * Int return-progress codes that run from 0 to 2 as more goods are returned.
 */
package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface PurchaseBackStatus {
    /**
     * Minus one lies outside every real return code.
     */
    int ALL = -1;
    /**
     * 未退货
     */
    int UNBACK = 0;
    /**
     * 部分退货
     */
    int HALF_BACK = 1;
    /**
     * 已退货
     */
    int FINISHED = 2;
}
