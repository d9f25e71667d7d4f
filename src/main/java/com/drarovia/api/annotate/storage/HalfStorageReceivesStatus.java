/*
 * Warehouse receipt states as code and label constants: 0 not received, 1 received, 2 cancelled;
 * SOURCE retention drops the annotation at compile time.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfStorageReceivesStatus {
    /**
     * -1, labelled all, sits outside the 0 to 2 range.
     */
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UNRECEIVED = new AnnotateBean(0, "仓库未收");
    AnnotateBean RECEIVED = new AnnotateBean(1, "仓库已收");
    AnnotateBean INVALID = new AnnotateBean(2, "已取消");
}
