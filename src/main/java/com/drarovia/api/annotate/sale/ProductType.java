/*
 * Product types as AnnotateBean constants pairing a code with Chinese text: -1 all, 0 standalone
 * product, 1 set product.
 */
package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//产品类型
@Retention(RetentionPolicy.SOURCE)
public @interface ProductType {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean SINGLE_PRODUCT = new AnnotateBean(0, "独立产品");
    AnnotateBean SUIT_PRODUCT = new AnnotateBean(1, "套装产品");
}
