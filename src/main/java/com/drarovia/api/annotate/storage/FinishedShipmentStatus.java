/*
 * Finished-goods shipping order states: 0 not shipped, 1 shipped, 2 scrapped.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

//成品出货单状态
public @interface FinishedShipmentStatus {
    AnnotateBean UN_SHIPMENT = new AnnotateBean(0, "未发货");

    AnnotateBean SHIPMENT = new AnnotateBean(1, "已发货");

    AnnotateBean INVALID = new AnnotateBean(2, "已报废");
}
