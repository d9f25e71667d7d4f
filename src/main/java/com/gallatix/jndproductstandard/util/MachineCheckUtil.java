/*
 * Reports whether a machine value is present: true for any non-empty string, false for null or "".
 */
package com.gallatix.jndproductstandard.util;

import android.text.TextUtils;

/**
 * 功能：限制机台某些输入框必填
 */
public class MachineCheckUtil {

    public static boolean isMachineMust(String machine) {
        if (TextUtils.isEmpty(machine)) {
            return false;
        }

        return true;

    }

}
