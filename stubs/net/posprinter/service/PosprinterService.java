// Stand-in for the posprinter SDK's printer service (not served). There is no Bluetooth printer:
// connecting succeeds only for an address a test put in DEVICES (empty, so by default no device is
// found), and the command bytes the app sends are kept in SENT for a test to read. Callbacks run
// on the main thread.
package net.posprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PosprinterService extends Service {
    /** Bluetooth addresses of printers in range. */
    public static final Set<String> DEVICES = Collections.synchronizedSet(new HashSet<>());
    /** Every command sent, in order; kept whether or not a printer was connected. */
    public static final List<byte[]> SENT = Collections.synchronizedList(new ArrayList<>());

    private final IBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static class PrinterBinder extends Binder implements IMyBinder {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String connectedAddress;

        @Override
        public void ConnectBtPort(String bluetoothAddress, TaskCallback callback) {
            boolean found = DEVICES.contains(bluetoothAddress);
            connectedAddress = found ? bluetoothAddress : null;
            answer(callback, found);
        }

        @Override
        public void DisconnectCurrentPort(TaskCallback callback) {
            boolean wasConnected = connectedAddress != null;
            connectedAddress = null;
            answer(callback, wasConnected);
        }

        @Override
        public void WriteSendData(TaskCallback callback, ProcessData processData) {
            List<byte[]> data = processData.processDataBeforeSend();
            if (data != null) {
                SENT.addAll(data);
            }
            answer(callback, connectedAddress != null && DEVICES.contains(connectedAddress));
        }

        private void answer(TaskCallback callback, boolean ok) {
            handler.post(() -> {
                if (ok) {
                    callback.OnSucceed();
                } else {
                    callback.OnFailed();
                }
            });
        }
    }
}
