/*
 * Outbound state as AnnotateBean constants: 0 not out of storage, 1 out.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishedOutStorageStatus {
    AnnotateBean UN_OUT = new AnnotateBean(0, "未出库");

    AnnotateBean OUT = new AnnotateBean(1, "已出库");

}
