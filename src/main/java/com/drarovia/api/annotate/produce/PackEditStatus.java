package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackEditStatus {
    AnnotateBean UN_BEGIN = new AnnotateBean(0, "未开始");
    AnnotateBean STEP = new AnnotateBean(2, "工作人员登记");
    AnnotateBean CONFIRM = new AnnotateBean(3, "首件确认");
    AnnotateBean REAL_NUMBER = new AnnotateBean(4, "过程复核");
    AnnotateBean STORAGE_IN = new AnnotateBean(5, "清点及入库");
    AnnotateBean CLEAN_AFTER = new AnnotateBean(6, "生产后清场");
}
