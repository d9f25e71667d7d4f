package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FillingStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UN_FILLINFG = new AnnotateBean(0, "未灌装");
    AnnotateBean HALF_FILLING = new AnnotateBean(1, "部分灌装");
    AnnotateBean FILLED = new AnnotateBean(2, "已灌装");
}
