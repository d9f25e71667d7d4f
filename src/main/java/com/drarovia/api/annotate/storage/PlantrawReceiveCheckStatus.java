/*
 * Issue progress of a Plantraw receipt: 0 not issued, 1 issued, 2 accepted, 3 voided, -1 all; the
 * codes line up with PackReceiveStatus.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlantrawReceiveCheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_ISSUE = new AnnotateBean(0, "未发料");
    AnnotateBean ISSUE = new AnnotateBean(1, "已发料");
    AnnotateBean HAVE_RECEIVED = new AnnotateBean(2, "已接收");
    AnnotateBean FAILURE = new AnnotateBean(3, "作废");
}
