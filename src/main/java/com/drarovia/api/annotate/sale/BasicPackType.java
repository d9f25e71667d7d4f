/*
 * Int codes for packing type: -1 all, 0 inner, 1 outer, 2 inner and outer.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasicPackType {
    int ALL = -1;//全部
    int PACK_IN = 0;//内包装
    int PACK_OUT = 1;//外包装
    int PACK_IN_OUT = 2;//内/外包装

}
