/*
 * A conformity tag as integer codes with Chinese labels: 0 does not conform and 1 conforms.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface CheckTagAnnotation {
  /**
   * 不符合
   */
  AnnotateBean INCOMPATIBLE = new AnnotateBean(0, "不符合");
  /**
   * 符合
   */
  AnnotateBean COMPATIBLE = new AnnotateBean(1, "符合");
}
