/*
 * Test result states as AnnotateBean constants: 0 unchecked, 1 conforming, 2 nonconforming.
 */
package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

//检测结果状态
public @interface ResultAnnotation {
    AnnotateBean UNCHECK = new AnnotateBean(0, "未检查");
    AnnotateBean COINCIDENCE = new AnnotateBean(1, "符合");
    AnnotateBean INCOMPATIBLE = new AnnotateBean(2, "不符合");
}
