/*
 * Instrument use with Chinese labels: 0 is not used, 1 is used and 2 is used or optional.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface UseInstrumentAnnotation {
  AnnotateBean NOT_USE = new AnnotateBean(0, "不使用");
  AnnotateBean USE = new AnnotateBean(1, "使用");
  AnnotateBean CAN_NOT_USE = new AnnotateBean(2, "使用可不使用");
}
