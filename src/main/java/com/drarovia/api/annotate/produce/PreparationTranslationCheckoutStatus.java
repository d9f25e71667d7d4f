package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PreparationTranslationCheckoutStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UNCHECKED = new AnnotateBean(3, "未检验");
    AnnotateBean CHECKED = new AnnotateBean(4, "已检验");
}
