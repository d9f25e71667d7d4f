package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FillingProductScrapStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UN_CHECK = new AnnotateBean(0, "待审核");
    AnnotateBean CHECKED = new AnnotateBean(1, "已审核");
}
