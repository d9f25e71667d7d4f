/*
 * Scrap approval stages as code-label pairs: 0 unsigned, 1 unreviewed, 2 reviewed, with 3 marking
 * an invalidated record.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HalfStorageScrapStatus {
    /**
     * -1 stands for all stages together.
     */
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UN_SIGN = new AnnotateBean(0, "未签名");
    AnnotateBean UN_CHECK = new AnnotateBean(1, "未审核");
    AnnotateBean CHECKED = new AnnotateBean(2, "已审核");
    AnnotateBean FAILURE = new AnnotateBean(3, "失效");
}
