/*
 * Upper or lower part, coded 0 and 1 with Chinese labels.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface TimeTypeAnnotation {
    AnnotateBean UP = new AnnotateBean(0, "上部分");
    AnnotateBean DOWN = new AnnotateBean(1, "下部分");
}
