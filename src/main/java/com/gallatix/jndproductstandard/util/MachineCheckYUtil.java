/*
 * Returns the opposite of MachineCheckUtil.isMachineMust: true only for a null or empty machine
 * string.
 */
package com.gallatix.jndproductstandard.util;

import android.text.TextUtils;

public class MachineCheckYUtil {

    public static boolean isMachineMust(String machine) {
        if (TextUtils.isEmpty(machine)) {
            return true;
        }

        return false;
    }
}
