package com.drarovia.api.annotate.purchase;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  供应商审核基本资料状态
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface SupplierCheckStatus {
    /**
     * 全部
     */
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    /**
     * 未签名
     */
    AnnotateBean NOT_CHANGE = new AnnotateBean(0, "未签名");
    /**
     * 未审核
     */
    AnnotateBean UNCHECK = new AnnotateBean(1, "未审核");
    /**
     * 已审核
     */
    AnnotateBean CHECKED = new AnnotateBean(2, "已审核");
    /**
     * 失效
     */
    AnnotateBean FAILURE = new AnnotateBean(3, "失效");


}
