/*
 * Recheck states as integer codes with Chinese labels, plus -1 for all. There is no Retention
 * annotation, so CLASS retention applies.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

public @interface RecheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    /**
     * 正在复核
     */
    AnnotateBean RECHECKING = new AnnotateBean(0, "正在复核");
    /**
     * 已经复核完成
     */
    AnnotateBean RECHECKED = new AnnotateBean(1, "复核完成");
}
