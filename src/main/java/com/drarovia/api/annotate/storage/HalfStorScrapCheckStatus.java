/*
 * Scrap sign-off states as AnnotateBean constants: 0 unsigned, 1 unchecked, 2 checked, 3 lapsed;
 * no all value.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfStorScrapCheckStatus {
    AnnotateBean UN_SIGNED = new AnnotateBean(0, "未签名");

    AnnotateBean UN_CHECKED = new AnnotateBean(1, "未审核");

    AnnotateBean CHECKED = new AnnotateBean(2, "已审核");


    AnnotateBean FAILURE = new AnnotateBean(3, "失效");
}
