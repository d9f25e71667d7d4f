/*
 * Integer codes with Chinese labels for an order's product kind: single is 0 and suit is 1.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProduceOrderType {
    /**
     * The code -1 (all) lies outside both real kinds.
     */
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean SINGLE = new AnnotateBean(0, "独立产品");
    AnnotateBean SUIT = new AnnotateBean(1, "套装产品");
}
