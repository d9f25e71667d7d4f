package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FirstConfirmStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UNCONFIRMED = new AnnotateBean(0, "未确认");
    AnnotateBean CONFIRMED = new AnnotateBean(1, "已确认");
}
