package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FillingInfoStatus {
    AnnotateBean CHECK_IN = new AnnotateBean(2, "工作人员登记");
    AnnotateBean CONFIRM = new AnnotateBean(3, "首件确认");
    AnnotateBean COUNTING = new AnnotateBean(5, "清点");
    AnnotateBean COUNTING_TIME = new AnnotateBean(7, "统计工作人员工时");
}
