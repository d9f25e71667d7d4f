/*
 * Yes-no flag with codes 0 for no and 1 for yes, plus -1 for all; the codes match
 * PackBeyondStatus.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlantrawReceiveBeyond {
    AnnotateBean ALL = new AnnotateBean(-1,"全部");
    AnnotateBean NO = new AnnotateBean(0,"否");
    AnnotateBean YES = new AnnotateBean(1,"是");
}
