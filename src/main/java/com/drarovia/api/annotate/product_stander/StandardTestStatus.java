/*
 * Test results of a standard as integer codes with Chinese labels, running from 0 (undefined) to 5
 * (checking).
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

/**
 * These mirror JudgeResultStatus code for code and label for label, and changing only one breaks
 * that match.
 */
public @interface StandardTestStatus {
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
    AnnotateBean UN_QUALIFIED = new AnnotateBean(2, "不合格");
    /**
     * 不适用
     */
    AnnotateBean NOT_APPLICABLE = new AnnotateBean(3, "不适用");
    /**
     * 不可计
     */
    AnnotateBean NOT_COUNTED = new AnnotateBean(4, "不可计");
    /**
     * 检验中
     */
    AnnotateBean CHECKING = new AnnotateBean(5, "检验中");
}
