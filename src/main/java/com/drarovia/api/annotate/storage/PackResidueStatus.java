/*
 * Whether packing material has anything left: 1 means some remains, 0 means none.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackResidueStatus {
    AnnotateBean HAVE_LEFT = new AnnotateBean(1, "有剩余");
    AnnotateBean NO_LEFT = new AnnotateBean(0, "无剩余");
}
