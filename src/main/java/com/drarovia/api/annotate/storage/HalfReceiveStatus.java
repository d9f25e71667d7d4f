/*
 * Material states as AnnotateBean constants: -1 all, 0 not issued, 1 issued, 2 received.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfReceiveStatus {

    AnnotateBean ALL = new AnnotateBean(-1, "全部");

    AnnotateBean NO_RECEIVED = new AnnotateBean(0, "未发料");

    AnnotateBean RECEIVED = new AnnotateBean(1, "已发料");

    AnnotateBean GETED = new AnnotateBean(2, "已接收");

    /**
     * Code 3 carries the voided label.
     */
    AnnotateBean EXPIRED = new AnnotateBean(3, "作废");


}
