/*
 * Holds process-wide state for one Bluetooth label printer, driven through the binder of
 * PosprinterService. init caches the default Bluetooth adapter and binds the service; the binder
 * arrives later in onServiceConnected. connect, disConnect and the print methods all go through
 * that binder. isConnected is set by the connect and disconnect callbacks and is also cleared by
 * BluetoothManager when Bluetooth turns off. printData checks isEnabled and isConnected before
 * sending raw command lists, while the bitmap methods build a TSC command sequence (size, gap,
 * clear, bitmap, print) and send it with no such check.
 */
package com.drarovia.resources.print;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.BaseApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.service.PosprinterService;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterTSC;

public class XPrinterManager {
    private static Application mApp;
    private static BluetoothAdapter mAdapter;
    /**
     * Null until onServiceConnected runs. connect checks it for null; disConnect and the bitmap
     * methods call it directly.
     */
    public static IMyBinder myBinder;
    public static final String TAG = "XPrinterManager";
    /**
     * Set true only by a successful ConnectBtPort. It is cleared by a failed connect, a successful
     * disconnect and by BluetoothManager; printData sends nothing while it is false.
     */
    public static boolean isConnected;


    public static void init(Application mApp) {
        // The application context is stored for later startActivity and getSystemService calls in
        // isEnabled and isOpen.
        XPrinterManager.mApp = mApp;
        // Null on a device without Bluetooth; isEnabled then returns false.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        Intent intent = new Intent(mApp, PosprinterService.class);
        // BIND_AUTO_CREATE starts the service if needed. The binder is delivered asynchronously,
        // so calls made right after init may still find myBinder null.
        mApp.bindService(intent, SERVICE_CONNECTION, Context.BIND_AUTO_CREATE); //绑定打印服务

    }

    /**
     * 回调
     */
    static final ServiceConnection SERVICE_CONNECTION = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The service's binder is cast to IMyBinder, the interface every later printer call
            // uses.
            myBinder = (IMyBinder) binder;
            Log.e(TAG, "connect");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; myBinder and isConnected keep their current values.
            Log.e(TAG, "disconnect");
        }
    };


    /**
     * 连接指定地址的蓝牙打印机
     */
    public static void connect(String address, Action0<Boolean> action, Action0<Boolean> showLoading) {
        // Loading is shown before the address and binder checks. The ConnectBtPort callbacks, or
        // an unbound service, turn it off and call action.
        if (showLoading != null)
            showLoading.call(true);
        // For a null or empty address nothing more happens: neither action nor showLoading is
        // called again.
        if (!TextUtils.isEmpty(address)) {
            if (myBinder != null) {
                // Surrounding whitespace is trimmed from the address before it is passed to the
                // service.
                myBinder.ConnectBtPort(address.trim(), new TaskCallback() {
                    @Override
                    public void OnSucceed() {
                        // The flag is updated before action runs, so an action that checks
                        // isConnected sees the new state; loading is hidden last.
                        isConnected = true;
                        BaseApp.getInstance().toast("连接成功");
                        if (action != null)
                            action.call(true);
                        if (showLoading != null)
                            showLoading.call(false);
                    }

                    @Override
                    public void OnFailed() {
                        isConnected = false;
                        BaseApp.getInstance().toast("连接失败，您可尝试关闭pad蓝牙和蓝牙打印机再打开pad蓝牙和蓝牙打印机后重试");
                        if (action != null)
                            action.call(false);
                        if (showLoading != null)
                            showLoading.call(false);
                    }
                });
            } else {
                // The service is not bound yet: failure is reported to the caller without a toast.
                if (action != null)
                    action.call(false);
                if (showLoading != null)
                    showLoading.call(false);
            }

        }
    }

    public static void disConnect(Action0<Boolean> action) {
        // Needs a bound service. On failure isConnected keeps its old value.
        myBinder.DisconnectCurrentPort(new TaskCallback() {
            @Override
            public void OnSucceed() {
                isConnected = false;
                if (action != null)
                    action.call(true);
            }

            @Override
            public void OnFailed() {
                if (action != null)
                    action.call(false);
            }
        });
    }


    /**
     * 判断设备是否支持蓝牙,是否打开蓝牙、GPS并打开界面
     *
     * @return 蓝牙和位置服务是否都可用
     */
    public static boolean isEnabled() {
        // The checks run in order: adapter present, Bluetooth on, a location provider on. Each
        // failing step after the first opens a system screen and returns false, so the caller must
        // try again once the user has acted.
        if (mAdapter == null) {
            return false;
        }

        if (!mAdapter.isEnabled()) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Starting an activity from an Application context rather than an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            enabler.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApp.startActivity(enabler);
            return false;
        }

        // Either GPS or network location is enough; see isOpen.
        if (!isOpen(mApp)) {
            BaseApp.getInstance().toast("需要打开位置权限才可以搜索到蓝牙设备");
            Intent enabler = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            enabler.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApp.startActivity(enabler);
            return false;
        }

        return true;
    }


    /**
     * Starts discovery if it is not already running, but returns only the already-bonded devices,
     * as a new list; the result is empty when none are paired.
     */
    public static List<BluetoothDevice> scanBondedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        if (!mAdapter.isDiscovering()) {
            mAdapter.startDiscovery();
        }
        Set<BluetoothDevice> bondedDevices = mAdapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                devices.add(bluetoothDevice);
            }
        }
        return devices;
    }

    /**
     * When Bluetooth or location is unavailable, or no printer is connected, nothing is sent and
     * action is never called; isEnabled may open a settings screen.
     */
    public static void printData(final List<byte[]> list,final Action0<Boolean> action) {
        if (isEnabled() && isConnected) {
            // Because observeOn(main thread) comes before map, both the wrapping and WriteSendData
            // run on the main thread; subscribeOn(io) affects only the emission of the list.
            Observable.just(list)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<List<byte[]>, ProcessData>() {
                        @Override
                        public ProcessData apply(List<byte[]> bytes) throws Exception {
                            // The byte arrays are passed on unchanged as the command list to send.
                            return new ProcessData() {
                                @Override
                                public List<byte[]> processDataBeforeSend() {
                                    return bytes;
                                }
                            };
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())//指定subscribe()发生在ui线程
                    .subscribe(new Consumer<ProcessData>() {
                        @Override
                        public void accept(ProcessData data) throws Exception {
                            myBinder.WriteSendData(new TaskCallback() {
                                @Override
                                public void OnSucceed() {
                                    if(action!=null)
                                        action.call(true);
                                }

                                @Override
                                public void OnFailed() {
                                    if(action!=null)
                                        action.call(false);
                                }
                            }, data);
                        }
                    });
        }
    }


    /**
     * Prints on a fixed 80 x 60 mm label and reports the result only by toast.
     */
    public static void printBitmap(Bitmap bitmap) {
        printBitmapInner(bitmap);

    }

    private static void printBitmapInner(Bitmap bitmap) {
        int b_w = bitmap.getWidth();  //取图片长宽
        int b_h = bitmap.getHeight();

        //size mm       这里由于是提前设定好的大小尺寸，所以就没再另传参数进来
        myBinder.WriteSendData(new TaskCallback() {
            @Override
            public void OnSucceed() {
                BaseApp.getInstance().toastOnDelay("打印指令已发送至打印机，请留意打印机动态。", 5000);
            }
            @Override
            public void OnFailed() {
                BaseApp.getInstance().toast("打印失败，您可尝试关闭pad蓝牙和蓝牙打印机再打开pad蓝牙和蓝牙打印机后重试");
            }
        }, new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                // The order matters: label size and gap are set before CLS clears the buffer, the
                // bitmap is drawn into that buffer, and PRINT with 1 prints one copy.
                List<byte[]> list = new ArrayList<>();
                //设置标签纸尺寸: 80 mm, 60mm
                list.add(DataForSendToPrinterTSC.sizeBymm(80.0, 60.0));
                //间隙: 间隙 mm
                list.add(DataForSendToPrinterTSC.gapBymm(2.0, 0.0));
                //缓存清空
                list.add(DataForSendToPrinterTSC.cls());
                //打印bitmap，打印成黑白显示
                list.add(DataForSendToPrinterTSC.bitmap(10, 0, 0, bitmap, BitmapToByteData.BmpType.Threshold));
                //把cache里面的东西  打印出来
                list.add(DataForSendToPrinterTSC.print(1));
                return list;
            }
        });


    }

    /**
     * Returns true when either provider is enabled; for example, GPS off and network on gives
     * true.
     */
    private static boolean isOpen(final Context context) {
        LocationManager locationManager  = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE );
        // 通过GPS卫星定位
        boolean gps = locationManager .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true ;
        }

        return false;
    }

    /**
     * Affects only the success toast of the width and height variant; its failure toast is always
     * shown.
     */
    private static boolean showToast = true;

    //是否显示toast
    public static void showToast(boolean show){
        showToast = show;
    }

    /**
     * Same command sequence as the fixed-size version, but the label size comes from width and
     * height in millimetres; for example, 40 and 30 give a 40 x 30 mm label with the same 2 mm
     * gap.
     */
    public static void printBitmapInner(Bitmap bitmap, final int width,final int height) {
        int b_w = bitmap.getWidth();  //取图片长宽
        int b_h = bitmap.getHeight();

        myBinder.WriteSendData(new TaskCallback() {
            @Override
            public void OnSucceed() {
               if(showToast)
                BaseApp.getInstance().toastOnDelay("打印指令已发送至打印机，请留意打印机动态。", 5000);
            }
            @Override
            public void OnFailed() {
                BaseApp.getInstance().toast("打印失败，您可尝试关闭pad蓝牙和蓝牙打印机再打开pad蓝牙和蓝牙打印机后重试");
            }
        }, new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                List<byte[]> list = new ArrayList<>();
                //设置标签纸尺寸
                list.add(DataForSendToPrinterTSC.sizeBymm(width, height));
                //间隙: 间隙 mm
                list.add(DataForSendToPrinterTSC.gapBymm(2.0, 0.0));
                //缓存清空
                list.add(DataForSendToPrinterTSC.cls());
                //打印bitmap，打印成黑白显示
                list.add(DataForSendToPrinterTSC.bitmap(10, 0, 0, bitmap, BitmapToByteData.BmpType.Threshold));
                //把cache里面的东西  打印出来
                list.add(DataForSendToPrinterTSC.print(1));
                return list;
            }
        });
    }

    /**
     * Fixed 80 x 60 mm label; a non-null action receives the result in place of the toasts.
     */
    public static void printBitmap(Bitmap bitmap, Action0<Boolean> action) {
        printBitmapInner(bitmap, action);
    }

    private static void printBitmapInner(Bitmap bitmap, Action0<Boolean> callBack) {
        int b_w = bitmap.getWidth();  //取图片长宽
        int b_h = bitmap.getHeight();

        //size mm       这里由于是提前设定好的大小尺寸，所以就没再另传参数进来
        myBinder.WriteSendData(new TaskCallback() {
            @Override
            public void OnSucceed() {
                // A non-null callback replaces the toast entirely; with null, the success toast
                // shows after a 5000 delay, as in printBitmap without a callback.
                if (callBack != null)
                    callBack.call(true);
                else {
                    BaseApp.getInstance().toastOnDelay("打印指令已发送至打印机，请留意打印机动态。", 5000);
                }
            }

            @Override
            public void OnFailed() {
                if (callBack != null)
                    callBack.call(false);
                else {
                    BaseApp.getInstance().toast("打印失败，您可尝试关闭pad蓝牙和蓝牙打印机再打开pad蓝牙和蓝牙打印机后重试");
                }
            }
        }, new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                // Same fixed command sequence as in the single-argument printBitmapInner.
                List<byte[]> list = new ArrayList<>();
                //设置标签纸尺寸: 80 mm, 60mm
                list.add(DataForSendToPrinterTSC.sizeBymm(80.0, 60.0));
                //间隙: 间隙 mm
                list.add(DataForSendToPrinterTSC.gapBymm(2.0, 0.0));
                //缓存清空
                list.add(DataForSendToPrinterTSC.cls());
                //打印bitmap，打印成黑白显示
                list.add(DataForSendToPrinterTSC.bitmap(10, 0, 0, bitmap, BitmapToByteData.BmpType.Threshold));
                //把cache里面的东西  打印出来
                list.add(DataForSendToPrinterTSC.print(1));
                return list;
            }
        });
    }

}
