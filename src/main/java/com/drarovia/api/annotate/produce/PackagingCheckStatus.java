package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackagingCheckStatus {
    AnnotateBean FINE = new AnnotateBean(0, "良好");
    AnnotateBean ADJUSTED = new AnnotateBean(1, "已调整");
}
