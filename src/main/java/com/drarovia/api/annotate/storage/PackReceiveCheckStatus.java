/*
 * Approval states for packing-material receipts: 0 unsigned, 1 unreviewed, 2 reviewed, 3 voided,
 * -1 all.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

public @interface PackReceiveCheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UNSIGN = new AnnotateBean(0, "未签名");
    AnnotateBean UNCHECK = new AnnotateBean(1, "未审核");
    AnnotateBean CHECK = new AnnotateBean(2, "已审核");
    AnnotateBean EXPIRED = new AnnotateBean(3, "作废");
}
