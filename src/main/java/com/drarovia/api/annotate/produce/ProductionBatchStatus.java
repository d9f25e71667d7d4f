/*
 * Two batch states as integer codes with Chinese labels: normal is 0 and scrap is 1.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProductionBatchStatus {
    /**
     * 正常
     */
    AnnotateBean NORMAL = new AnnotateBean(0, "正常");
    /**
     * 报废
     */
    AnnotateBean SCRAP = new AnnotateBean(1, "报废");
}
