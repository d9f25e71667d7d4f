package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DisinfectType {
    AnnotateBean BEFORE = new AnnotateBean(0, "灌装前");
    AnnotateBean AFTER = new AnnotateBean(1, "灌装后");
}
