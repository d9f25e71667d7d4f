/*
 * Scrap approval stages for a Plantraw stock detail: 0 unsigned, 1 unreviewed, 2 reviewed, 3
 * invalidated, -1 all, as in PackStorageDetailScrapCheckStatus.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlantrawStorageDetailScrapCheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_SIGNATURE = new AnnotateBean(0, "未签名");
    AnnotateBean NOT_AUDIT = new AnnotateBean(1, "未审核");
    AnnotateBean AUDIT = new AnnotateBean(2, "已审核");
    AnnotateBean FAILURE = new AnnotateBean(3, "失效");
}
