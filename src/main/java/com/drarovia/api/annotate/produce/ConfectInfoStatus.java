package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConfectInfoStatus {
    AnnotateBean HAVE_BEEN_SCRAPPED = new AnnotateBean(-1, "已报废");
    AnnotateBean NOT_STARTED = new AnnotateBean(0, "未开始");
    AnnotateBean BEFORE_PRODUCTION = new AnnotateBean(2, "生产前清场");
    AnnotateBean PREPARATION_OPERATION = new AnnotateBean(3, "生产配制操作");
    AnnotateBean SELF_INSPECTION = new AnnotateBean(4, "出锅检验");
    AnnotateBean PUT_STORAGE = new AnnotateBean(7, "已入库");
    AnnotateBean STATISTIC_WORKING_HOURS = new AnnotateBean(8, "统计工作人员工时");
}
