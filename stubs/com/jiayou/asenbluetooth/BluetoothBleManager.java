// Stand-in for the asenbluetooth BLE manager over BluetoothKit (not served). There is no Bluetooth
// radio: a search starts and stops without finding a device. Bluetooth on/off comes from the
// system's BluetoothAdapter.ACTION_STATE_CHANGED broadcast.
package com.jiayou.asenbluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothBleManager {
    private static Context sContext;
    private static final List<BluetoothStateListener> sStateListeners = new CopyOnWriteArrayList<>();

    public static void getClient(Context context) {
        if (sContext != null) {
            return;
        }
        sContext = context.getApplicationContext();
        sContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    for (BluetoothStateListener l : sStateListeners) {
                        l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public static void registerBluetoothStateListener(BluetoothStateListener listener) {
        sStateListeners.add(listener);
    }

    /**
     * No scan runs in this stub: onSearchStarted and onSearchStopped are posted back to back and
     * onDeviceFounded is never called, while a BluetoothKit search reports each device it finds.
     */
    public static void startSearch(SearchResponse response) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(response::onSearchStarted);
        handler.post(response::onSearchStopped);
    }
}
