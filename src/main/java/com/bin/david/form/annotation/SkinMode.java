/*
 * The two skin ids that setSkinMode accepts; SOURCE retention means they are checked only when
 * compiling.
 */
package com.bin.david.form.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({SkinMode.BLACK, SkinMode.WHITE})
@Retention(RetentionPolicy.SOURCE)
public @interface SkinMode {
    int BLACK = 0;
    int WHITE = 1;
}
