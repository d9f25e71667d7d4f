/*
 * Declared out of numeric order: HAVE is 1 and WHITOUT is 0.
 */
package com.drarovia.api.annotate.purchase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 采购合同 COA状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PurchaseCOAStatus {
    /**
     * Minus one matches neither upload code.
     */
    int ALL = -1;
    /**
     * 已上传
     */
    int HAVE = 1;
    /**
     * 未上传
     */
    int WHITOUT = 0;
}
