/*
 * Int codes for order type: -1 all, 0 standalone, 1 set.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//订单类型
@Retention(RetentionPolicy.SOURCE)
public @interface OrderType {
    int ALL = -1;//全部
    int SOLE = 0;//独立
    int SUIT = 1;//套装
}
