/*
 * Flags over-issued packing material: 1 means there is over-issue, 0 means none, and -1 covers
 * both.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackBeyondStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean HAVE_BEYOND = new AnnotateBean(1, "有多发料");
    AnnotateBean NO_BEYOND = new AnnotateBean(0, "没多发料");
}
