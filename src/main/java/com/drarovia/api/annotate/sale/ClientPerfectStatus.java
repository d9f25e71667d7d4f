package com.drarovia.api.annotate.sale;

public @interface ClientPerfectStatus {
    int ALL = -1;//全部
    int UN_PERFECT = 0;//待完善
    int PERFECT = 1;//已完善
}
