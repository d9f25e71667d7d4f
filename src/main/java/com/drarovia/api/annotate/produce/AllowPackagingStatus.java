package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AllowPackagingStatus {
    AnnotateBean NOT_ALLOW = new AnnotateBean(0, "不允许");
}
