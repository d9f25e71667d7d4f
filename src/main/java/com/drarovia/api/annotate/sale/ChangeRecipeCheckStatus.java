/*
 * Int codes for a recipe change's sign-off: -1 all, 0 unsigned, 1 unchecked, 2 checked, 3 voided.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChangeRecipeCheckStatus {
    int ALL = -1;//全部
    int UNSIGN = 0;//未签名
    int UNCHECK = 1;//未审核
    int CHECK = 2;//已审核
    int INVALID = 3;//作废
}
