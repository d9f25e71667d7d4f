package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FillingCheckStatus {
    AnnotateBean CHECKING = new AnnotateBean(0, "正在检验");
    AnnotateBean QUALIFIED = new AnnotateBean(1, "合格");
    AnnotateBean DISQUALIFIED = new AnnotateBean(2, "不合格");
}
