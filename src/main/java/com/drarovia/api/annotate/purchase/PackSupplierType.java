package com.drarovia.api.annotate.purchase;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 包材供应商类型(0:内包材，1:外包材,2:内包材+外包材)
 * 供应商准入 注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface PackSupplierType {
    /**
     * 内包材
     */
    AnnotateBean IN = new AnnotateBean(0, "内包材");
    /**
     * 外包材
     */
    AnnotateBean OUT = new AnnotateBean(1, "外包材");
    /**
     * 内包材+外包材
     */
    AnnotateBean IN_OUT = new AnnotateBean(2, "内包材+外包材");
}
