/*
 * Fail is 0 and pass is 1, so 0 here does not mean undefined as it does in JudgeResultStatus.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface ResultTypeAnnotation {
  AnnotateBean UN_QUALIFIED = new AnnotateBean(0, "不合格");
  AnnotateBean QUALIFIED = new AnnotateBean(1, "合格");
}
