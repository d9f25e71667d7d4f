/*
 * Two-value use-up flag where 0 means used up and 1 means not used up, the reverse of
 * PackStorageStatus and PlantrawStorageStatus.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfUseStatus {
    AnnotateBean FINISHED = new AnnotateBean(0, "已用完");
    AnnotateBean NOT_FINISHED = new AnnotateBean(1, "未用完");
}
