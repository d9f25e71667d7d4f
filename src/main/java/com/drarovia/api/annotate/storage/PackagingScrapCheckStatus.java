/*
 * Scrap review codes start at 1 here: 1 unreviewed, 2 reviewed, 3 invalidated, with no 0; default
 * CLASS retention applies.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

public @interface PackagingScrapCheckStatus {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UNCHECK = new AnnotateBean(1, "未审核");
    AnnotateBean CHECK = new AnnotateBean(2, "已审核");
    AnnotateBean LOSS = new AnnotateBean(3, "失效");
}
