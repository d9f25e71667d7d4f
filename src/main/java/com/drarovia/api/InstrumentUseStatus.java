/*
 * Two usage states, 0 and 1; the @IntDef lets lint check annotated int values.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({InstrumentUseStatus.UNUSE, InstrumentUseStatus.USED})
public @interface InstrumentUseStatus {

    int UNUSE = 0;

    int USED = 1;
}
