/*
 * Receipt states as AnnotateBean constants: -1 all, 0 not received, 1 received.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishProductReceiveStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");

    AnnotateBean UNRECEIVED = new AnnotateBean(0, "未接收");

    AnnotateBean RECEIVED = new AnnotateBean(1, "已接收");

    /**
     * Code 2 carries the voided label.
     */
    AnnotateBean LOSS = new AnnotateBean(2, "作废");

}
