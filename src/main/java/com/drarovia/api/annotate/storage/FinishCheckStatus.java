/*
 * Inspection states as AnnotateBean constants: 0 inspecting, 1 passed, 2 failed; this set has no
 * all value.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishCheckStatus {

    AnnotateBean CHECKING = new AnnotateBean(0, "正在检验");

    AnnotateBean PASS = new AnnotateBean(1, "合格");

    AnnotateBean UN_PASS = new AnnotateBean(2, "不合格");

}
