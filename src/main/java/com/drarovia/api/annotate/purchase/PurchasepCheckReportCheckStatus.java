/*
 * Inspection-flow codes 0 to 3, with 3 marking an invalidated record.
 */
package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps this annotation out of class files, so reflection cannot read it at
 * runtime.
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface PurchasepCheckReportCheckStatus {
    int ALL = -1;
    /**
     * 待申请
     */
    int WAIT_CHECK = 0;
    /**
     * 检验
     */
    int CHECKING = 1;
    /**
     * 已检验
     */
    int CHECKED = 2;
    /**
     * 失效
     */
    int INVALID = 3;
}
