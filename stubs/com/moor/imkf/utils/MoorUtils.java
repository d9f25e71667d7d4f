// Stand-in for the 7moor customer-service SDK's utilities (not served). The chat service can't be
// had, so the SDK is never initialised.
package com.moor.imkf.utils;

import android.content.Context;

public class MoorUtils {
    public static boolean isInitForUnread(Context context) {
        return false;
    }
}
