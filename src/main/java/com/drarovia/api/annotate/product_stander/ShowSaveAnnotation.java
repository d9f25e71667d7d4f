/*
 * A yes-or-no flag with Chinese labels: 0 is no and 1 is yes.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface ShowSaveAnnotation {
  AnnotateBean NOT = new AnnotateBean(0, "否");
  AnnotateBean HAS = new AnnotateBean(1, "是");
}
