/*
 * Scrap review states as AnnotateBean constants: -1 all, 1 unchecked, 2 checked; no constant uses
 * code 0.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfScrapCheckStatus {

    AnnotateBean ALL = new AnnotateBean(-1, "全部");

    AnnotateBean UN_CHECKED = new AnnotateBean(1, "未审核");

    AnnotateBean CHECKED = new AnnotateBean(2, "已审核");

}
