/*
 * Whether a shipped quantity exists: code 0 has one, code 1 has none.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishSendOutStatus {
    AnnotateBean FINISHED = new AnnotateBean(0, "有出货数");

    AnnotateBean NOT_FINISHED = new AnnotateBean(1, "无出货数");
}
