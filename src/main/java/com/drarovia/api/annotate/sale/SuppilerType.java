/*
 * Int codes for base supplier type: -1 all, 0 supplier, 1 manufacturer.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//基础供应商类型
@Retention(RetentionPolicy.SOURCE)
public @interface SuppilerType {
    int ALL = -1;//全部
    int SUPPILER = 0;//供应商
    int MANUFACTURER = 1;//制造商
}
