/*
 * Banned-substance check states, each an AnnotateBean built from a code 0 to 3 and Chinese text.
 */
package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

//禁用物质审核
public @interface ConstraintCheckStatus {
    /**
     * Interface fields are implicitly public static final, so each bean is created once and
     * shared.
     */
    AnnotateBean UNCHECK = new AnnotateBean(0, "未检查");
    AnnotateBean CHECKING = new AnnotateBean(1, "检查中");
    AnnotateBean PASS = new AnnotateBean(2, "通过");
    AnnotateBean UNPASS = new AnnotateBean(3, "不通过");
}
