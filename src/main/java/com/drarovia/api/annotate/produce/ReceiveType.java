/*
 * Kinds of material receipt as integer codes with Chinese labels: normal is 0 and extra is 1.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReceiveType {
    /**
     * 正常领料
     */
    AnnotateBean NORMAL = new AnnotateBean(0, "正常领料");
    /**
     * 额外领料
     */
    AnnotateBean EXTRA = new AnnotateBean(1, "额外领料");
}
