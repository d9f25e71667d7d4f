/*
 * Issue progress of packing material: 0 not issued, 1 issued, 2 accepted by the receiver, 3
 * voided, and -1 for all.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackReceiveStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NO_RECEIVED = new AnnotateBean(0, "未发料");
    AnnotateBean RECEIVED = new AnnotateBean(1, "已发料");
    AnnotateBean GETED = new AnnotateBean(2, "已接收");
    AnnotateBean EXPIRED = new AnnotateBean(3, "作废");
}
