/*
 * Inspection outcomes of a product batch as integer codes with Chinese labels, running from 0
 * (undefined) to 3 (expired).
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the compiler drops every use of this annotation, but the constants still
 * compile as static fields.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProductBatchCheckoutStatus {
    /**
     * 未定义
     */
    AnnotateBean UNDEFINED = new AnnotateBean(0, "未定义");
    /**
     * 合格
     */
    AnnotateBean QUALIFIED = new AnnotateBean(1, "合格");
    /**
     * 不合格
     */
    AnnotateBean UNQUALIFIED = new AnnotateBean(2, "不合格");
    /**
     * 已过期
     */
    AnnotateBean EXPIRED = new AnnotateBean(3, "已过期");
}
