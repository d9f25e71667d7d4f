/*
 * Inspection states as AnnotateBean constants: -1 all, 0 inspecting, 1 qualified, 2 unqualified, 3
 * expired.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfCheckStatus {

    AnnotateBean ALL = new AnnotateBean(-1, "全部");

    AnnotateBean CHECKING = new AnnotateBean(0, "正在检验");

    AnnotateBean QUALIFICATION = new AnnotateBean(1,"合格");

    AnnotateBean DISQUALIFICATION = new AnnotateBean(2, "不合格");

    AnnotateBean EXPIRED = new AnnotateBean(3, "已过期");


}
