/*
 * Review states for packing-material scrap operations: 0 unreviewed, 1 reviewed, 2 invalidated;
 * there is no unsigned stage and no all value.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackOperationScrapCheckStatus {
    AnnotateBean UN_CHECK = new AnnotateBean(0, "未审核");
    AnnotateBean CHECKED = new AnnotateBean(1, "已审核");
    AnnotateBean FAILURE = new AnnotateBean(2, "失效");
}
