/*
 * Two states, 0 and 1, for whether an instruction was generated, checked by lint through @IntDef.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({InstructStatus.NOT_GENERATE, InstructStatus.GENERATE})
public @interface InstructStatus {

    int NOT_GENERATE = 0;

    int GENERATE = 1;
}
