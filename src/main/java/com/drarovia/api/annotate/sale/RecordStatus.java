/*
 * Filing states for the customer cooperation code table as AnnotateBean constants: -1 all, 0 not
 * filed, 1 filed, 2 cancelled.
 */
package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//客户合作代码表状态
@Retention(RetentionPolicy.SOURCE)
public @interface RecordStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_RECORD = new AnnotateBean(0, "未备案");
    AnnotateBean RECORDED = new AnnotateBean(1, "已备案");
    AnnotateBean CANCELLED = new AnnotateBean(2, "已注销");
}
