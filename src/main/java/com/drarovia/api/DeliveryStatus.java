/*
 * Delivery states 0 to 4. The SOURCE-retained @IntDef lets lint check annotated ints, and the
 * annotation is dropped after compiling.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({DeliveryStatus.NOT_SIGN, DeliveryStatus.MAKING_SAMPLE, DeliveryStatus.FORWARDED_SAMPLE,
        DeliveryStatus.LOSE_EFFICACY, DeliveryStatus.INVALID})
public @interface DeliveryStatus {

    int NOT_SIGN = 0;

    int MAKING_SAMPLE = 1;

    int FORWARDED_SAMPLE = 2;

    int LOSE_EFFICACY = 3;

    int INVALID = 4;
}
