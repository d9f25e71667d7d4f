/*
 * The product stage of a standard as integer codes with Chinese labels: semi-finished is 0 and
 * finished is 1.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface StandardTypeAnnotation {
  /**
   * 半成品
   */
  AnnotateBean HALF = new AnnotateBean(0, "半成品");
  /**
   * 成品
   */
  AnnotateBean FINISH = new AnnotateBean(1, "成品");
}
