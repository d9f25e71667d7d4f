/*
 * Sign-off states for a finished-goods delivery agreement, each an AnnotateBean made from a code
 * and Chinese text.
 */
package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

//完成品出货认同书
public @interface FinishedDeliverCheckStatusAnnotation {
    AnnotateBean UN_SIGN = new AnnotateBean(0, "未签名");
    AnnotateBean UN_CHECK = new AnnotateBean(1, "未审核");
    AnnotateBean CHECK = new AnnotateBean(2, "已审核");
    /**
     * Code 3 marks goods already out of storage; 4 is lapsed and 5 voided.
     */
    AnnotateBean OUT = new AnnotateBean(3, "已出库");
    AnnotateBean LOSS = new AnnotateBean(4, "失效");
    AnnotateBean INVALID = new AnnotateBean(5, "作废");
}
