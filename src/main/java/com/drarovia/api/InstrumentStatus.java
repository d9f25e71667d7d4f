/*
 * Instrument states 0 to 2. These differ from EquipmentStatus, where NORMAL is 1 and SCRAP is 4.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({InstrumentStatus.NORMAL, InstrumentStatus.TO_MAINTAIN,  InstrumentStatus.SCRAP})
public @interface InstrumentStatus {

    int NORMAL = 0;

    int TO_MAINTAIN = 1;

    int SCRAP = 2;
}
