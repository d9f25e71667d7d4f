/*
 * Application start-up. It first reads the server address settings from the manifest meta-data,
 * then runs the base application setup. After that it initialises, in this order, the Bluetooth
 * context, the crash handler, the HTTP helper, the print BluetoothManager, OSS, permissions, the
 * Baidu map SDK and a global RxJava error handler.
 */
package com.drarovia.zhuangsu;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.base.tools.LogUtil;
import com.inuker.bluetooth.library.BluetoothContext;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.Api;
import com.drarovia.api.CrashHandler;
import com.drarovia.jndhttp.JndHttpHelper;
import com.drarovia.jndpermission.JndPermission;
import com.drarovia.resources.print.BluetoothManager;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.util.qrcode.util.SingleLineUtil;

import io.reactivex.plugins.RxJavaPlugins;

public class JndApp extends BaseApp {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        //读取IP
        try {
            // These values are read before super.onCreate so that Api.IP and Api.IP_NAME are set
            // before any later initialiser runs. A missing key gives an empty string. A failed
            // lookup, including absent meta-data, is only printed, and start-up continues.
            String ip = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("IP", "");
            String name = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("NAME", "");
            LogUtil.e("jimmy ", " name " + name);
            Api.IP_NAME = name;
            Api.setIP(ip);
            LogUtil.e("JndApp ", " ip : " + Api.IP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate();
        BluetoothContext.set(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        onAutoSize();
        initOkGo();
        BluetoothManager.init(getInstance());

        // OSS setup is handed as a Runnable to the executor from SingleLineUtil instead of running
        // inline.
        SingleLineUtil.getInstance().getSingle().execute(new Runnable() {
            @Override
            public void run() {
                //初始化OSS服务
                OssServiceUtil.getInstance().init(getInstance());
            }
        });
        JndPermission.init(this);
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setRxJavaErrorHandler();
    }

    private void setRxJavaErrorHandler() {
        // Errors that RxJava cannot deliver to a subscriber are printed here instead of going to
        // the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(e -> {
            e.printStackTrace();
        });
    }


    public void initOkGo() {
        // Both logging flags are set on the singleton before init is called.
        JndHttpHelper.getInstance().setLogcat(false);
        JndHttpHelper.getInstance().setLogcatFile(false);
        JndHttpHelper.init(this);
    }


}
