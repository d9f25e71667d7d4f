/*
 * Batch preparation states with Chinese labels: 0 is go prepare, 1 is prepared, 2 is continue and
 * 3 is not enough material.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProductBatchWhetherConfectStatus {
    AnnotateBean NOT_PREPARED = new AnnotateBean(0, "去配制");
    AnnotateBean HAVE_BEEN_PREPARED = new AnnotateBean(1, "已配制");
    /**
     * This label has spaces inside it, so any text match must include them.
     */
    AnnotateBean CONTINUE = new AnnotateBean(2, "继   续");
    AnnotateBean LACK_MATERIAL = new AnnotateBean(3, "料不足");
}
