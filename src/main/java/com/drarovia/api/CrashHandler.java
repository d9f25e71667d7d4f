/*
 * Process-wide crash reporter. init installs this instance as the default uncaught-exception
 * handler and keeps the previous one. On a crash it builds a fresh AddAndroidLogJoin record. If
 * storage read permission is granted, it writes a timestamped report under the ErrorLogs folder,
 * fills the record with device details and the stack trace, and sends it through
 * SystemApi.addAndroidLog. Control then passes to the previous handler, or the process is killed
 * when there was none.
 */
package com.drarovia.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.system.in.AddAndroidLogJoin;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * When false, dumpExceptionToSDCard returns at once, so no file is written and nothing is
     * uploaded.
     */
    private static final boolean DEBUG = true;
    private static final String FILE_NAME = "crash";
    private static final String FILE_NAME_SUFFIX = ".txt";
    protected static String appName = "JND";

    protected static String sdCard_FilePath = null;
    protected static  String sdCard_ErrorLogFilePath = null;
    protected static String sdCard_DensityPath = null;

    /**
     * Eagerly created single instance; with the constructor private, getInstance is the only way
     * to obtain it.
     */
    private static CrashHandler sInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;
    /**
     * Record for the current crash. It is replaced on every uncaughtException call and filled by
     * dumpExceptionToSDCard and dumpPhoneInfo before upload.
     */
    private AddAndroidLogJoin join;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The current default handler is read before this instance replaces it, so delegation
        // later reaches the handler that was installed earlier. Only the application context is
        // kept by the singleton.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context.getApplicationContext();
    }

    /**
     * 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
     * thread为出现未捕获异常的线程，ex为未捕获的异常，有了ex，我们就可以得到异常信息。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The upload happens only inside dumpExceptionToSDCard, so without the permission
            // neither a file nor a server log is produced.
            join = new AddAndroidLogJoin();
            boolean state = PermissionX.isGranted(BaseApp.getInstance(), "android.permission.READ_EXTERNAL_STORAGE");
            if (state) {
                dumpExceptionToSDCard(ex);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ex.printStackTrace();
        // Delegating keeps the platform's normal crash handling; without a previous handler the
        // process is ended directly.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    public static String getExceptionToString(Throwable ex) {
        // A null throwable yields an empty string; otherwise the result is the full printed stack
        // trace, including causes.
        if (ex == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        return sw.toString();
    }

    private void dumpExceptionToSDCard(Throwable ex) throws IOException {
        if (!DEBUG || ex == null) {
            return;
        }
        // Creates the log folder on demand. The file is named crash plus the formatted timestamp
        // plus .txt inside that folder.
        File appDir = new File(GetSDCard_ErrorLogFilePath());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String time = DateUtil.parseTimeYYYYMMDDHHMMSS(System.currentTimeMillis());
        File file = new File(GetSDCard_ErrorLogFilePath() + "/" + FILE_NAME + time + FILE_NAME_SUFFIX);
        // Main path: the timestamp, device info and stack go to the file, the record is uploaded,
        // then a blank line and the stack are written again. A NameNotFoundException from
        // dumpPhoneInfo lands in the catch below.
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            join.setType(1);
            pw.println(time);
            dumpPhoneInfo(pw);
            ex.printStackTrace(pw);
            join.setStack(Log.getStackTraceString(ex));
            uploadExceptionToServer();
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            // Runs when any step above fails. The device fields are set to the text "error", and
            // the file is reopened with a new FileWriter, which truncates earlier content. The
            // time and stack are then written and the record is uploaded. An IOException from this
            // FileWriter propagates to uncaughtException.
            join.setAppVersion(String.format("error"));
            join.setRemark(Api.IP_NAME);
            join.setOsVersion(String.format("error"));
            join.setVendor(String.format("error"));
            join.setModel(String.format("error"));
            join.setCpu(String.format("error"));
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            join.setType(1);
            pw.println(time);
            join.setStack(Log.getStackTraceString(ex));
            uploadExceptionToServer();
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        }
    }
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {

        // Each value goes both into the record and into the report, joined with underscores; for
        // example, versionName 1.2 and versionCode 12 give 1.2_12.
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        join.setAppVersion(String.format("%s_%s", pi.versionName, pi.versionCode));
        join.setRemark(Api.IP_NAME);
        join.setOsVersion(String.format("%s_%s", android.os.Build.VERSION.RELEASE, android.os.Build.VERSION.SDK_INT));
        join.setVendor(String.format("%s", android.os.Build.MANUFACTURER));
        join.setModel(String.format("%s", android.os.Build.MODEL));
        join.setCpu(String.format("%s", android.os.Build.CPU_ABI));

        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);



    }

    /**
     * 上传异常日志到服务器
     */
    private void uploadExceptionToServer() {
        // The callback ignores the response; the record is sent exactly as built.
        SystemApi.addAndroidLog(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                return;
            }
        });
    }


    public static String GetSDCard_ErrorLogFilePath() {
        // Computed once, then cached. It is derived from GetSDCard_FilePath, so external storage
        // /storage/emulated/0 gives /storage/emulated/0/JND/ErrorLogs.
        if (sdCard_ErrorLogFilePath == null || sdCard_ErrorLogFilePath.isEmpty()) {
            sdCard_ErrorLogFilePath = GetSDCard_FilePath() + "/ErrorLogs";
        }
        return sdCard_ErrorLogFilePath;
    }
    public static String GetSDCard_FilePath() {
        // appName is read only on the first call; later changes to it do not alter the cached
        // path.
        if (sdCard_FilePath == null || sdCard_FilePath.isEmpty()) {
            sdCard_FilePath = Environment.getExternalStorageDirectory().toString() + "/" + appName;
        }
        return sdCard_FilePath;
    }

    /**
     * Uses its own sdCard_DensityPath cache, separate from the one used by GetSDCard_FilePath.
     */
    public static String GetSDCard_DensityPath() {
        if (sdCard_DensityPath == null || sdCard_DensityPath.isEmpty()) {
            sdCard_DensityPath = Environment.getExternalStorageDirectory().toString() + "/JNDAPP_Density";
        }
        return sdCard_DensityPath;
    }
}
