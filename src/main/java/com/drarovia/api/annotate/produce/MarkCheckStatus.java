package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MarkCheckStatus {
    AnnotateBean UNSIGN = new AnnotateBean(0, "未签名");
    AnnotateBean UN_CHECK = new AnnotateBean(1, "待审核");
    AnnotateBean CHECK = new AnnotateBean(2, "已审核");
}
