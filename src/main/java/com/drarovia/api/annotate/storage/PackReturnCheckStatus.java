/*
 * Warehouse receipt of returned packing material: 0 not received, 1 received, 2 cancelled, -1 all;
 * same codes as HalfStorageReceivesStatus.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackReturnCheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_RECEIVE = new AnnotateBean(0, "仓库未收");
    AnnotateBean HAVE_RECEIVED = new AnnotateBean(1, "仓库已收");
    AnnotateBean INVALID = new AnnotateBean(2, "已取消");
}
