/*
 * Runs a camera scanner limited to QR codes, turns the first decoded text into an action, and then
 * finishes the screen. The "is_page" extra, stored in mIsPage, picks between two dispatchers. Text
 * containing "http" opens a browser only in the default mode and is refused with a toast when the
 * screen was launched from a page. Text containing "type" is parsed with Gson into a
 * QRCodeBaseBean whose t value selects an EventBus event. The camera is started in onStart,
 * stopped in onStop and released in onDestroy.
 */
package com.drarovia.resources.util.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.TvLoginEvent;
import com.drarovia.resources.R;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;

import me.rosuh.filepicker.config.FilePickerManager;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 通用二维码扫描页
 */
public class GlobalScanCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Cast from the layout in onView; the start, stop, focus and destroy callbacks all act on it.
     */
    private ZBarView mQrCodeView;

    //是否通过页面启动扫码
    private boolean mIsPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void onView(Bundle savedInstanceState) {
        mQrCodeView = (ZBarView) findViewById(R.id.zbarview);
        ImageView mBack = findViewById(R.id.iv_back);
        mQrCodeView.setDelegate(this);
        //二维码扫描
        mQrCodeView.setType(BarcodeType.ONLY_QR_CODE, null);
        //隐藏扫描框
        mQrCodeView.hiddenScanRect();

        // 返回
        mBack.setOnClickListener((view) -> {
            finish();
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mIsPage = bundle.getBoolean("is_page", false);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mQrCodeView.startCamera();
        mQrCodeView.showScanRect();
        // Spotting starts only after the view's first layout pass, and the listener removes
        // itself, so each onStart triggers it once.
        mQrCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mQrCodeView.startSpot();
                mQrCodeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Once the window has focus, decoding is limited to the scan box area instead of the
            // whole preview.
            mQrCodeView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
        }
    }

    @Override
    protected void onStop() {
        mQrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQrCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The screen finishes after any result, recognised or not, so each launch handles one
        // scan.
        if (mIsPage) {
            parseCodeByPage(result);
        } else {
            // 解析扫描结果
            parseCode(result);
        }
        // 关闭自身
        finish();
    }

    /**
     * 如果是通过页面启动扫码
     *
     * @param scanResult 扫描结果
     */
    private void parseCodeByPage(String scanResult) {
        // The "http" check comes first, so JSON that mentions http anywhere, for example inside a
        // value, is refused here before the "type" branch is reached. In this mode only t equal to
        // 3 is accepted.
        if (scanResult.contains("http")) {
            BaseApp.getInstance().toast("请在消息中心使用右侧菜单栏扫码");
        } else if (scanResult.contains("type")) {
            //app内部跳转
            QRCodeBaseBean bean;
            try {
                bean = new Gson().fromJson(scanResult, QRCodeBaseBean.class);
            } catch (JsonSyntaxException e) {
                BaseApp.getInstance().toast("无法识别此二维码");
                return;
            }
            if (bean.getT() == 3) {
                handleType3(scanResult, bean);
            } else {
                BaseApp.getInstance().toast("请在消息中心使用右侧菜单栏扫码");
            }
        } else {
            //无法解析
            BaseApp.getInstance().toast("无法识别此二维码");
        }
    }

    /**
     * 解析扫描结果
     *
     * @param scanResult 扫描结果
     */
    private void parseCode(String scanResult) {
        if (scanResult.contains("http")) {
            //跳转浏览器
            Uri uri = Uri.parse(scanResult.trim());
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } else {
                //无法解析
                BaseApp.getInstance().toast("无法识别此二维码");
            }
        } else if (scanResult.contains("type")) {
            //app内部跳转
            QRCodeBaseBean bean;
            try {
                bean = new Gson().fromJson(scanResult, QRCodeBaseBean.class);
            } catch (JsonSyntaxException e) {
                BaseApp.getInstance().toast("无法识别此二维码");
                return;
            }
            // Values of t other than 2, 3 and 4 post nothing and show no toast, and the screen
            // still closes.
            if (bean.getT() == 3) {
                handleType3(scanResult, bean);
            } else if (bean.getT() == 2) {
                handleType2(bean);
            } else if (bean.getT() == 4) {
                handleType4(bean);
            }
        } else {
            //无法解析
            BaseApp.getInstance().toast("无法识别此二维码");
        }
    }

    private void handleType4(QRCodeBaseBean bean) {
        // Posts a TvLoginEvent carrying the bean's g and v values as identity and view code.
        TvLoginEvent event = new TvLoginEvent();
        event.setIdentity(bean.getG());
        event.setViewCode(bean.getV());
        EventBus.getDefault().post(event);
    }

    private void handleType2(QRCodeBaseBean bean) {
        // Unlike handleType3, this sets no scanType; type is copied from the bean and is 2 here.
        CodeJumpEvent jumpEvent = new CodeJumpEvent(bean.getP(), bean.getI(), bean.getL());
        jumpEvent.type = bean.getT();
        EventBus.getDefault().post(jumpEvent);
    }

    private void handleType3(String scanResult, QRCodeBaseBean bean) {
        CodeJumpEvent jumpEvent = new CodeJumpEvent(bean.getP(), bean.getI(), bean.getL());
        // scanType records the launch mode, 1 when launched from a page and 0 otherwise. type is
        // copied from the bean and is 3 on every call here.
        if (mIsPage) {
            jumpEvent.scanType = 1;
        } else {
            jumpEvent.scanType = 0;
        }
        jumpEvent.type = bean.getT();
        EventBus.getDefault().post(jumpEvent);
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // Called when the camera cannot be opened; the screen stays open after the toast.
        BaseApp.getInstance().toast("请检查摄像头是否可用");
    }


    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    //活动结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择文件夹图片
        FilePickerManager.INSTANCE.obtainData();
    }
}
