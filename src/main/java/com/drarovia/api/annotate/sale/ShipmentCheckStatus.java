/*
 * Shipment sign-off states as AnnotateBean constants: -1 all, 0 not done, 1 unchecked, 2 checked,
 * 3 shipped.
 */
package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShipmentCheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UN_SIGN = new AnnotateBean(0, "未完成");
    AnnotateBean UN_CHECK = new AnnotateBean(1, "未审核");
    AnnotateBean CHECK = new AnnotateBean(2, "已审核");
    AnnotateBean OUT = new AnnotateBean(3, "已出货");
    /**
     * Voided uses code 5; no constant here holds 4.
     */
    AnnotateBean INVALID = new AnnotateBean(5, "作废");
}
