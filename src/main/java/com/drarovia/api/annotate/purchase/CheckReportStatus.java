package com.drarovia.api.annotate.purchase;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 质检审核审核状态
 * 质检报告 质检审核 注解
 *
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface CheckReportStatus {
    /**
     * 未定义
     */
    AnnotateBean UN_CHECK = new AnnotateBean(0, "未定义");
    /**
     * 不合格
     */
    AnnotateBean UN_PASS = new AnnotateBean(1, "不合格");
    /**
     * 合格
     */
    AnnotateBean PASS = new AnnotateBean(2, "合格");
}
