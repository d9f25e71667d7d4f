/*
 * Three filter selection states, 0 to 2. The SOURCE-retained @IntDef is checked by lint only.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({FiltrateStatus.NO_SELECTION, FiltrateStatus.SELECTION, FiltrateStatus.SELECTION_HAS})
public @interface FiltrateStatus {

    int NO_SELECTION = 0;

    int SELECTION = 1;

    int SELECTION_HAS = 2;
}
