package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MarkStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UN_EDIT = new AnnotateBean(0, "未修改");
    AnnotateBean EDIT = new AnnotateBean(1, "已修改");
}
