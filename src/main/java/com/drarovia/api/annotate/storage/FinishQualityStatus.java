/*
 * Quality states as AnnotateBean constants: 0 awaiting inspection, 1 qualified, 2 unqualified; no
 * all value.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishQualityStatus {
    AnnotateBean CHECKING = new AnnotateBean(0, "待检验");

    AnnotateBean QUALITY = new AnnotateBean(1, "合格");

    AnnotateBean UN_QUALITY = new AnnotateBean(2, "不合格");
}
