/*
 * States of an enterprise standard as integer codes with Chinese labels: normal is 0, abnormal is
 * 1, void is 2, and -1 stands for all.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface EnterpriseStandardAnnotation {
  /**
   * 全部
   */
  AnnotateBean ALL = new AnnotateBean(-1, "全部");
  /**
   * 正常
   */
  AnnotateBean NORMAL = new AnnotateBean(0, "正常");
  /**
   * 不正常
   */
  AnnotateBean UN_NORMAL = new AnnotateBean(1, "不正常");
  /**
   * 作废
   */
  AnnotateBean FAIL = new AnnotateBean(2, "作废");
}
