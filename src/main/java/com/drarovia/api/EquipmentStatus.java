/*
 * Equipment states 0 to 4, from NOT_PERFECT to SCRAP. @IntDef lets lint restrict annotated ints to
 * these values.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({EquipmentStatus.NOT_PERFECT, EquipmentStatus.NORMAL, EquipmentStatus.TO_MAINTAIN,
        EquipmentStatus.AWAITING_REPAIR, EquipmentStatus.SCRAP})
public @interface EquipmentStatus {

    int NOT_PERFECT = 0;

    int NORMAL = 1;

    int TO_MAINTAIN = 2;

    int AWAITING_REPAIR = 3;

    int SCRAP = 4;
}
