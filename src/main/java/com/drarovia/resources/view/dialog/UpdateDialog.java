/*
 * Shows an app-update prompt and, on request, downloads and installs the new APK. The download
 * button either opens an app-market page or posts a storage-permission request through EventBus;
 * once granted, download() hands the URL to DownloadUtil. DownloadUtil's callbacks are turned into
 * Messages (what 1 to 4) for mHandler, which moves the progress bar, toggles the button and
 * isLoading, and on success records filePath and starts the installer. One shared instance and the
 * static sContext come from get(), which must run before show(); onDestroy clears both. The host
 * activity forwards permission and activity results through request codes 1024 and 1000.
 */
package com.drarovia.resources.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.tools.LogUtil;
import com.base.tools.ViewClickUtil;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.Api;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateDialog {
    boolean isForce;
    ProgressBar progressBar;
    CardView download;
    MaterialDialog dialog;
    /**
     * Static and overwritten by every get() and constructor call, so the shared instance always
     * uses the context most recently passed in.
     */
    private static Context sContext;
    String filePath;
    String downloadUrl;
    String newVersion;
    /**
     * True from the first progress message until success, failure or cancel; while true, download
     * taps return early.
     */
    boolean isLoading = false;

    /**
     * Created lazily by get() and reset to null in onDestroy, so the next get() builds a fresh
     * instance.
     */
    private static UpdateDialog updateDialog;

    public static UpdateDialog get(Context context){
        sContext = context;
        if(null == updateDialog){
            updateDialog = new UpdateDialog(context);
        }
        return updateDialog;
    }

    /**
     * Also overwrites the static context, so building a separate instance changes the context the
     * shared instance uses too.
     */
    public UpdateDialog(Context context) {
        sContext = context;
    }

    /**
     * Each call inflates a new view and rebinds progressBar, download and dialog to it, so the
     * handler always updates the most recently shown dialog.
     */
    public void show(String versionMessage,String downloadUrl, boolean isForce, String newVersion){
        this.downloadUrl = downloadUrl;
        this.newVersion = newVersion;
        this.isForce = isForce;
        View customView;
        customView = LayoutInflater.from(sContext).inflate(R.layout.dialog_update, null);
        TextView content = customView.findViewById(R.id.text);
        content.setText(versionMessage);
        progressBar = customView.findViewById(R.id.progressBar);
        CardView cancel = customView.findViewById(R.id.cancle);
        download = customView.findViewById(R.id.download);


        // A forced update hides cancel, leaving download as the only button.
        if(isForce){
            cancel.setVisibility(View.GONE);
        }
        cancel.setCardBackgroundColor(ContextCompat.getColor(sContext, SkinUtil.getInstance().getColorResourceName(sContext,R.color.dialogCancelColor)));
        download.setCardBackgroundColor(ContextCompat.getColor(sContext, SkinUtil.getInstance().getColorResourceName(sContext,R.color.buttonBgColor)));
        ViewClickUtil.onClick(download, v -> {
            LogUtil.e("sam ", " Api.IP_NAME " + Api.IP_NAME);

            // For one specific channel name the market page is opened instead of downloading
            // in-app. If no app can handle the market intent, startActivity throws and a toast is
            // shown.
            if(Api.IP_NAME.equals("华为")){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + "com.drarovia.zhuangsu"));
                    sContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(sContext, "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                return;
            }

            // Ignores taps while a download is reporting progress, so a second download is not
            // started into the same folder.
            if (isLoading) {
                return;
            }

            RequestPermissionEvent event = new RequestPermissionEvent();
            // The button is disabled before download() starts. This covers the gap before the
            // first progress message sets isLoading.
            event.setCallback(isSuccess -> {
                if (isSuccess) {
                    download.setEnabled(false);
                    download();
                }
            });
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            event.setPermissionList(permissionList);
            EventBus.getDefault().post(event);
        });
        ViewClickUtil.onClick(cancel, v -> {
            dialog.dismiss();
            if(isForce){
                System.exit(0);
            }
        });
        download.requestFocus();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(sContext);
        // Outside taps are blocked only for forced updates; optional updates keep the builder's
        // default dismiss behaviour.
        if(isForce){
            builder.canceledOnTouchOutside(false);
            // Swallow the back key so a forced update cannot be dismissed
            builder.keyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        builder.customView(customView, true);
        dialog = builder
                .build();
        dialog.show();
    }
    private void download(){

        // The folder is deleted if it exists and then recreated. File.delete does not remove a
        // non-empty directory. Example: newVersion "2.1" saves to <external
        // storage>/JND_APK/JND2.1.apk.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JND_APK";
        File file = new File(folder);
        if (file.exists()) {
            file.delete();
        }
        file.mkdirs();
        // Every callback only posts a Message, so all view and state changes happen in
        // handleMessage on mHandler's looper thread.
        DownloadUtil.get().download(downloadUrl, folder, "JND" + newVersion + ".apk", new DownloadUtil.OnDownloadListener() {


            @Override
            public void onDownloadSuccess(File file) {
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = file;
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                Message message = mHandler.obtainMessage();
                message.what = 2;
                message.arg1 = progress;
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                e.printStackTrace();
                Message message = mHandler.obtainMessage();
                message.what = 3;
                message.obj = "下载失败";
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloadCancle(File apkFile) {
                Message message = mHandler.obtainMessage();
                message.what = 4;
                mHandler.sendMessage(message);
                if (apkFile != null) {
                    apkFile.delete();
                }
            }
        });


    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * object, because the field is initialised in the constructor.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Success re-enables the button, hides the bar, then launches the installer before
                // dismissing the dialog. install() reads filePath, so that field must be set
                // first.
                case 1:
                    if (null != download)
                        download.setEnabled(true);
                    isLoading = false;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    File file = (File) (msg.obj);
                    filePath = file.getAbsolutePath();
                    install();
                    dialog.dismiss();
                    break;
                // arg1 carries the progress value from onDownloading straight to setProgress. The
                // first such message is what switches isLoading on.
                case 2:
                    isLoading = true;
                    if (null != download)
                        download.setEnabled(false);

                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(msg.arg1);
                    }
                    break;
                case 3:
                    isLoading = false;
                    if (null != download)
                        download.setEnabled(true);
                    // The failure text comes from msg.obj, which onDownloadFailed sets.
                    BaseApp.getInstance().toast((String) msg.obj);
                    break;
                // Case 4 falls through into default, which only breaks.
                case 4:
                    if (null != download)
                        download.setEnabled(true);
                    isLoading = false;
                default:
                    break;

            }
            super.handleMessage(msg);
        }

    };
    /**
     * 安装apk
     */
    private void install() {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(sContext, "com.drarovia.zhuangsu.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        sContext.startActivity(intent);

    }

    /**
     * From Android O on, returns false and shows an alert when the app may not install packages;
     * the alert's OK button opens the matching settings screen. Below O it always returns true.
     */
    public boolean checkInstallPermission() {
        boolean installAllowed;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            installAllowed = sContext.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                String message = "若要安装App，需要允许妆溯TV安装未知应用设置，请去设置中开启此设置吧！";
                showAlert(sContext, "安装权限", message, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toInstallPermissionSettingIntent();
                    }
                });
                return false;
            }
        }

        return true;
    }

    /**
     * Cancelable, with a single positive button that runs okListener.
     */
    public void showAlert(Context context, String title, String message, DialogInterface.OnClickListener okListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", okListener);
        builder.setCancelable(true);
        builder.create().show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // sContext must be an Activity here, or the cast throws ClassCastException. The settings
        // result comes back through onActivityResult with request code 1000.
        Uri packageURI = Uri.parse("package:" + sContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) sContext).startActivityForResult(intent, 1000);
    }
    /**
     * Clearing the statics lets the context be released, and the next get() creates a new
     * instance. Dismissing the dialog closes it along with its host.
     */
    public void onDestroy(){
        sContext = null;
        updateDialog = null;
        if (dialog != null){
            dialog.dismiss();
        }
    }


    /**
     * Only request code 1024 is handled. Any non-granted entry shows a toast and stops, so
     * [GRANTED, DENIED] does not download. An empty array, as from an interrupted request, also
     * shows the toast.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1024) {
            if (grantResults.length > 0) {
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        BaseApp.getInstance().toast("下载失败，请到权限设置把存储权限打开");
                        return;
                    }
                }
                download();
            } else {
                BaseApp.getInstance().toast("下载失败，请到权限设置把存储权限打开");
            }
        }
    }

    /**
     * Request 1000 reinstalls from the last successful download's filePath whatever resultCode
     * says. filePath must already be set, or new File(null) throws.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1000 == requestCode) {
            install();
        }
    }
}
