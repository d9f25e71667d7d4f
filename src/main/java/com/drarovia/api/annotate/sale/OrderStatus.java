/*
 * Int codes for an order's progress: 0 in process, 1 finished, 2 terminated.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//订单状态
@Retention(RetentionPolicy.SOURCE)
public @interface OrderStatus {
    int DOING = 0;//处理中
    int FINISHED = 1;//已完成
    int STOP = 2;//已终止
}
