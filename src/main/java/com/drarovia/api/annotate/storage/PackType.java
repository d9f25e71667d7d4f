/*
 * Packing-material categories: 0 for filling packing materials, 1 for outer packaging materials,
 * -1 for both.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackType {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean IN_PACK = new AnnotateBean(0, "灌装包材");
    AnnotateBean OUT_PACK = new AnnotateBean(1, "包装包材");
}
