package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//订单签审状态
@Retention(RetentionPolicy.SOURCE)
public @interface OrderCheckStatus {
    /**
     * ALL is -1, and the real codes run 0 to 4.
     */
    int ALL = -1;//全部
    int DRAFT = 0;//草稿
    int UNCHECK = 1;//未审核
    int CHECK = 2;//已审核
    int LOSS = 3;//已退回
    int INVALID = 4;//作废
}
