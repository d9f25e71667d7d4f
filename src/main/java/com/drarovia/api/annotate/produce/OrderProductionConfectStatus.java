package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderProductionConfectStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_PREPARED = new AnnotateBean(0, "未配制");
    AnnotateBean PART_PREPARED = new AnnotateBean(1, "部分配制");
    AnnotateBean ALL_PREPARED = new AnnotateBean(2, "全部配制");
}
