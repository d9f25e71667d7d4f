/*
 * Scrap review codes 0 unreviewed, 1 reviewed, 2 invalidated, -1 all; no @Retention, so default
 * CLASS retention applies.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

public @interface PackScrapCheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UNCHECK = new AnnotateBean(0, "未审核");
    AnnotateBean CHECK = new AnnotateBean(1, "已审核");
    AnnotateBean LOSS = new AnnotateBean(2, "失效");
}
