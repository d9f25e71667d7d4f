/*
 * A has-or-not flag with Chinese labels: 0 is none and 1 is has.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface OptionStatus {
  AnnotateBean NOT = new AnnotateBean(0, "没有");
  AnnotateBean HAS = new AnnotateBean(1, "有");
}
