package com.drarovia.api.annotate.sale;

//高级客户状态
public @interface ClientStatus {
    int ALL = -1;//全部
    int NO_ORDER = 0;//无订单
    int ACTIVE = 1;//正常
    int NON_ACTIVE = 2;//非正常
}
