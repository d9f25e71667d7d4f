/*
 * Creates the shared Bluetooth client for the application and registers a listener for changes to
 * the adapter's on or off state. Turning Bluetooth off clears XPrinterManager.isConnected, so
 * printData refuses to send until connect succeeds again; turning it on is only logged.
 */
package com.drarovia.resources.print;

import android.app.Application;
import android.util.Log;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;

import com.jiayou.asenbluetooth.BluetoothBleManager;

public class BluetoothManager {

    public static void init(Application mApp) {
        BluetoothBleManager.getClient(mApp);
        BluetoothBleManager.registerBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                if(openOrClosed){
                    Log.e("XPrinterManager", "蓝牙打开true");
                }else{
                    XPrinterManager.isConnected = false;
                    Log.e("XPrinterManager", "蓝牙关闭false");
                }
            }
        });

    }

}
