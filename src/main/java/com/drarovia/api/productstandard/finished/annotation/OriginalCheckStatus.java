/*
 * Source-retained annotation whose int constants are status codes: ALL -1, UNSIGN 0, UNCHECK 1,
 * CHECKED 2.
 */
package com.drarovia.api.productstandard.finished.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OriginalCheckStatus {
    int ALL = -1;
    int UNCHECK = 1;
    int CHECKED = 2;
    int UNSIGN = 0;
}
