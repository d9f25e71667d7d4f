/*
 * A coded flag with Chinese labels for whether not applicable is allowed: 0 is no and 1 is can.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface CanInconformityAnnotation {
  AnnotateBean NOT = new AnnotateBean(0, "没有不适用");
  AnnotateBean CAN = new AnnotateBean(1, "可以不适用");
}
