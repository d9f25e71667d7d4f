/*
 * Int codes for a packing spec's state: 0 normal, 1 cancelled, 2 not normal.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//包装规格状态说明
@Retention(RetentionPolicy.SOURCE)
public @interface BasicPackStatus {
    int NORMAL = 0;//正常
    int CANCELLATION = 1;//注销
    int UN_NORMAL = 2;//未正常
}
