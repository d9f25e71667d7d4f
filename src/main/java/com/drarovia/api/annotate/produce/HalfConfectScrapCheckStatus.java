package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfConfectScrapCheckStatus {
    AnnotateBean NOT_START = new AnnotateBean(0, "未开始");
    AnnotateBean CLEAR_BEFORE = new AnnotateBean(1, "生产前清场");
    AnnotateBean CHECK_IN = new AnnotateBean(2, "工作人员登记");
    AnnotateBean CONFIRM = new AnnotateBean(3, "已确认");
}
