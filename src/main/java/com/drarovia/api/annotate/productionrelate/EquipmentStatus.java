package com.drarovia.api.annotate.productionrelate;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备状态注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface EquipmentStatus {
    /**
     * 全部
     */
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    /**
     * 待选型
     */
    AnnotateBean TO_SELECTION = new AnnotateBean(0, "待选型");
    /**
     * 选型中
     */
    AnnotateBean IN_ELECTION = new AnnotateBean(1, "选型中");
    /**
     * 待评定
     */
    AnnotateBean TO_ASSESS = new AnnotateBean(2, "待评定");
    /**
     * 评定中
     */
    AnnotateBean IN_ASSESS = new AnnotateBean(3, "评定中");

    /**
     * 待验收
     */
    AnnotateBean TO_ACCEPTANCE = new AnnotateBean(4, "待验收");
    /**
     * 验收中
     */
    AnnotateBean IN_ACCEPTANCE = new AnnotateBean(5, "验收中");

    /**
     * 已验收
     */
    AnnotateBean ACCEPTANCE = new AnnotateBean(6, "已验收");

    /**
     * 报废
     */
    AnnotateBean SCRAP = new AnnotateBean(7, "报废");
    /**
     * 作废
     */
    AnnotateBean CANCEL = new AnnotateBean(8, "作废");

}
