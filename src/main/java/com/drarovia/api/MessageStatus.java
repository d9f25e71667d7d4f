/*
 * Message states: 0 and 1 are single states, and -1 means all, outside the 0/1 range.
 */
package com.drarovia.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({MessageStatus.UN_DISPOSE, MessageStatus.DISPOSE, MessageStatus.ALL})
public @interface MessageStatus {

    int UN_DISPOSE = 0;

    int DISPOSE = 1;

   int ALL = -1;
}
