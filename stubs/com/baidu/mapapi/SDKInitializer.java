// Stand-in for the Baidu map SDK's initialiser (not served): initialisation always succeeds; there
// is no map engine behind it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
