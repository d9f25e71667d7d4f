/*
 * Finished-goods inspection states: 0 inspecting, 1 qualified, 2 unqualified.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

//成品检验状态
public @interface FinishedQualityStatus {

    AnnotateBean CHECKING = new AnnotateBean(0, "检验中");

    AnnotateBean QUALITY = new AnnotateBean(1,"合格");

    AnnotateBean UN_QUALITY = new AnnotateBean(2, "不合格");

}
