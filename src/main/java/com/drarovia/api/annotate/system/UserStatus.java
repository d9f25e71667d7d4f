/*
 * Code and label pairs for user status, where -1 is the ALL entry and 0 to 2 are the specific
 * states.
 */
package com.drarovia.api.annotate.system;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserStatus {

    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean DELETE = new AnnotateBean(0, "删除");
    AnnotateBean ONJOB = new AnnotateBean(1, "在职");
    AnnotateBean DISMISSION = new AnnotateBean(2, "离职");

}
