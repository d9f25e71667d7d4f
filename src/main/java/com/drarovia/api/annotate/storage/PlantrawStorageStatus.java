/*
 * Use-up state of Plantraw stock: 0 not used up, 1 used up, -1 all.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlantrawStorageStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_FINISHED = new AnnotateBean(0, "未用完");
    AnnotateBean FINISHED = new AnnotateBean(1, "已用完");
}
