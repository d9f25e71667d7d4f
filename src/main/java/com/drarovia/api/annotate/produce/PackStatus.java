package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UN_PACK = new AnnotateBean(0, "未包装");
    AnnotateBean HALF_PACK = new AnnotateBean(1, "部分包装");
    AnnotateBean PACKED = new AnnotateBean(2, "已包装");
}
