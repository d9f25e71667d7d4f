package com.drarovia.api.annotate.purchase;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 包材投料
 * 生产领用 包材投料 注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface PackPutInfoStatus {
    /**
     * 未请检
     */
    AnnotateBean UN_CHECK = new AnnotateBean(0, "未请检");
    /**
     * 已请检
     */
    AnnotateBean CHECKING = new AnnotateBean(1, "已请检");
    /**
     * 已检验
     */
    AnnotateBean CHECK = new AnnotateBean(2, "已检验");
    /**
     * 已入库
     */
    AnnotateBean IN = new AnnotateBean(3, "已入库");
    /**
     * 已退货
     */
    AnnotateBean BACK = new AnnotateBean(4, "已退货");
}
