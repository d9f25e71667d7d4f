/*
 * Whether a shipment has a signed receipt file, as AnnotateBean constants: -1 all, 0 none, 1
 * present.
 */
package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShipmentFileStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_FILE = new AnnotateBean(0, "无签收文件");
    AnnotateBean FILE = new AnnotateBean(1, "有签收文件");
}
