/*
 * Kind of packing-material requisition: 0 for a normal one, 1 for an extra one.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackReceiveType {
    AnnotateBean NORMAL = new AnnotateBean(0, "正常领料");
    AnnotateBean EXTRA = new AnnotateBean(1, "额外领料");
}
