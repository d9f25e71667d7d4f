/*
 * Rework state as AnnotateBean constants: -1 all, 0 normal, 1 under rework.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishReworkStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");

    AnnotateBean NORMAL = new AnnotateBean(0, "正常");

    AnnotateBean REWORKING = new AnnotateBean(1, "返工中");

}
