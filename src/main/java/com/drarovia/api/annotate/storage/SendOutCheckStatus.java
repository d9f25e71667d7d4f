/*
 * Outbound approval flow: 0 unsigned, 1 unreviewed, 2 reviewed, 3 shipped out.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SendOutCheckStatus {
    AnnotateBean UN_SIGN = new AnnotateBean(0, "未签名");
    AnnotateBean UN_CHECK = new AnnotateBean(1, "未审核");
    AnnotateBean CHECK = new AnnotateBean(2, "已审核");
    AnnotateBean SEND_OUT = new AnnotateBean(3, "已出库");
    /**
     * 4 invalidated and 5 voided are distinct codes, and there is no -1 all value here.
     */
    AnnotateBean LOSS = new AnnotateBean(4, "失效");
    AnnotateBean INVALID = new AnnotateBean(5, "作废");
}
