/*
 * Two group identifiers, 0 and 1; lint uses the @IntDef to check annotated ints.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({Receive.BOTTLING_GROUP, Receive.PACKAGING_GROUP})
public @interface Receive {

    int BOTTLING_GROUP = 0;

    int PACKAGING_GROUP = 1;
}
