/*
 * Code and label pairs for user health, where -1 is the ALL entry and 0 to 2 are the specific
 * states.
 */
package com.drarovia.api.annotate.system;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserHealthy {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UNDEFINE = new AnnotateBean(0, "未定义");
    AnnotateBean NORNAL = new AnnotateBean(1, "正常");
    AnnotateBean UNNORNAL = new AnnotateBean(2, "不正常");
}
