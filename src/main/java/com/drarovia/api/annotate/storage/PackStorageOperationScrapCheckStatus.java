/*
 * Review states for a packing-material stock scrap operation, without a signing stage: 0
 * unreviewed, 1 reviewed, 2 invalidated.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackStorageOperationScrapCheckStatus {
    AnnotateBean NOT_AUDIT = new AnnotateBean(0, "未审核");
    AnnotateBean AUDIT = new AnnotateBean(1, "已审核");
    AnnotateBean FAILURE = new AnnotateBean(2, "失效");
}
