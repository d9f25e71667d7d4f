/*
 * Two int flags for whether something is needed: NEED is 1, NO_NEED is 0.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasicPackGuard {
    int NEED = 1;
    int NO_NEED = 0;
}
