/*
 * Scrap review states for an operation, as AnnotateBean constants: -1 all, 0 unchecked, 1 checked,
 * 2 lapsed.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfOperationScrapStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");

    AnnotateBean UN_CHECK = new AnnotateBean(0, "未审核");

    AnnotateBean CHECKED = new AnnotateBean(1, "已审核");

    AnnotateBean FAILURE = new AnnotateBean(2, "失效");
}
