package com.drarovia.api.annotate.purchase;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 包材汇总状态
 * 请购单 包材汇总 注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface PackCollectStatus {
    /**
     * 未处理
     */
    AnnotateBean UN_HANDLE = new AnnotateBean(0, "未处理");
    /**
     * 已申购
     */
    AnnotateBean HANDLE = new AnnotateBean(1, "已申购");
    /**
     * 不用申购
     */
    AnnotateBean UN_PURCHASE = new AnnotateBean(2, "不用申购");
}
