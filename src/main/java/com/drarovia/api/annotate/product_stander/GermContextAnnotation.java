/*
 * Four cases with Chinese labels: all zero, all below the minimum, all in range and all above the
 * maximum. Their codes are 0, 30, 150 and 3000, which are not consecutive indexes.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface GermContextAnnotation {
  AnnotateBean ZERO = new AnnotateBean(0, "都等于0");
  AnnotateBean ALL_MIN = new AnnotateBean(30, "都小于最小值");
  AnnotateBean ALL_SCOPE = new AnnotateBean(150, "都在范围内");
  AnnotateBean ALL_MAX = new AnnotateBean(3000, "都大于最大值");
}
