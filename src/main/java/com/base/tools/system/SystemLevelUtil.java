/*
 * Tells whether the build fingerprint contains "HUAWEI", matched case-sensitively.
 */
package com.base.tools.system;

import android.os.Build;

public class SystemLevelUtil {
    private static String HUAWEI = "HUAWEI";
    static int level;

    public static boolean getEmuiLeval () {
        return Build.FINGERPRINT.contains(HUAWEI);
    }
}
