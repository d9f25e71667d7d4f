/*
 * Rework progress as AnnotateBean constants: 0 not started, 1 in progress, 2 finished; no all
 * value.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfReworkCheckStatus {

    AnnotateBean NOT_IMPLEMENTED = new AnnotateBean(0, "未进行");

    AnnotateBean IN_PROGRESS = new AnnotateBean(1, "正在进行");

    AnnotateBean FINISHED = new AnnotateBean(2, "已完成");

}
