/*
 * Expiry state as two AnnotateBean constants: 0 not expired, 1 expired.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FinishOverDateStatus {
    AnnotateBean NOT_OVER_DATE = new AnnotateBean(0, "未过期");

    AnnotateBean OVER_DATE = new AnnotateBean(1, "已过期");
}
