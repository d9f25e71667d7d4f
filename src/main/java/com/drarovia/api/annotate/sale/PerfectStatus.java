package com.drarovia.api.annotate.sale;

//完善状态
public @interface PerfectStatus {
    int ALL = -1;//全部
    int IMPERFECT = 0;//未完善
    int PERFECT = 1;//已完善
}
