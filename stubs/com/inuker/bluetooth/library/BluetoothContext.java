// Stand-in for BluetoothKit's BluetoothContext (not served): holds the application context.
package com.inuker.bluetooth.library;

import android.content.Context;

public class BluetoothContext {
    private static Context sContext;

    public static void set(Context context) {
        sContext = context;
    }
}
