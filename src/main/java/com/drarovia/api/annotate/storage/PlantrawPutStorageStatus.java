/*
 * Put-away flag with the same codes as PackPutStorageStatus: 0 not yet stored, 1 stored.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlantrawPutStorageStatus {
    AnnotateBean NOT_STORAGE = new AnnotateBean(0, "未入库");
    AnnotateBean STORAGE = new AnnotateBean(1, "已入库");
}
