/*
 * Whether a scan is needed, with Chinese labels. Need is 0 and no need is 1, so 0 means the scan
 * is required.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScanConfectStatus {
    /**
     * 需要
     */
    AnnotateBean NEED = new AnnotateBean(0, "需要");
    /**
     * 不需要
     */
    AnnotateBean NO_NEED = new AnnotateBean(1, "不需要");
}
