package com.drarovia.api.annotate.sale;

//打样签审状态
public @interface ProofingOrderStatus {
    int ALL = -1;//全部
    int NOT_FOR_A_SINGLE = 0;//未出单
    int PROMOTING_THE_SINGLE = 1;//已出单
    int ABANDON = 2;//作废
}
