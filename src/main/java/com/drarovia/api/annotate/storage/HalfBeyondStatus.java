/*
 * Whether extra material was issued, as AnnotateBean constants: -1 all, 0 none issued, 1 some
 * issued.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfBeyondStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");

    AnnotateBean NO_BEYOND = new AnnotateBean(0, "没多发料");

    AnnotateBean HAVE_BEYOND = new AnnotateBean(1, "有多发料");
}
