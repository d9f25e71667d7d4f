/*
 * Rework progress as AnnotateBean constants: 0 not started, 1 in progress, 2 done.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishedReworkCheckStatus {
    AnnotateBean UN_REWORK = new AnnotateBean(0, "未进行");

    AnnotateBean REWORKING = new AnnotateBean(1, "正在进行");

    AnnotateBean FINISH = new AnnotateBean(2, "已完成");

}
