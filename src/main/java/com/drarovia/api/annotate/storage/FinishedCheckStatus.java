/*
 * Sign-off states as AnnotateBean constants: 0 unsigned, 1 unchecked, 2 checked, 3 lapsed; no all
 * value.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishedCheckStatus {
    AnnotateBean UN_SIGN = new AnnotateBean(0, "未签名");

    AnnotateBean UN_CHECK = new AnnotateBean(1, "未审核");

    AnnotateBean CHECK = new AnnotateBean(2, "已审核");

    AnnotateBean LOSS = new AnnotateBean(3, "失效");


}
