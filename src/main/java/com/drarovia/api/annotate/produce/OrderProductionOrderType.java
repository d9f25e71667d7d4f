package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderProductionOrderType {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
}
