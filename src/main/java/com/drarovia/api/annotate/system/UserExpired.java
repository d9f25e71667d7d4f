/*
 * Code and label pairs 0 to 2 for user expiry states, held in an annotation kept only in source.
 */
package com.drarovia.api.annotate.system;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserExpired {
    AnnotateBean ALL = new AnnotateBean(0, "正常");
    AnnotateBean EXPIRED = new AnnotateBean(1, "已过期");
    AnnotateBean NO_EXPIRED = new AnnotateBean(2, "未过期");
}
