/*
 * Runs a camera QR scan screen and turns the first decoded value into app events. A RemoteView
 * built in onView scans a centred square and passes results to onScanQrCodeSuccess. The gallery
 * button instead returns a picked image through onActivityResult, where ScanUtil decodes it and
 * feeds the same method. Each lifecycle callback is forwarded to the RemoteView so it follows the
 * activity's state. The is_page extra picks parseCodeByPage or parseCode, which send URLs and
 * typed JSON codes to a viewer, toasts or EventBus posts, and the activity finishes after every
 * decoded value.
 */
package com.drarovia.resources.util.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.tools.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.ToastEvent;
import com.raltelin.asenbase.event.TvLoginEvent;
import com.drarovia.api.bean.scan.FinishedBoxBean;
import com.drarovia.api.bean.scan.PlantrawQrCodeBean;
import com.drarovia.api.bean.scan.ScaleMaterialQrCodeBean;
import com.drarovia.api.bean.scan.SemiFinishedQrCodeBean;
import com.drarovia.resources.R;
import com.drarovia.resources.util.qrcode.bean.QRCodeBaseBean;
import com.drarovia.resources.util.qrcode.bean.QRCodeTypeBean;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementation of customized scanning using the RemoteView and ScanUtil APIs
 */
public class DefinedActivity extends BaseActivity {
    private static final String TAG = "DefinedActivity";

    /**
     * Define a size for the viewfinder area.
     */
    final int SCAN_FRAME_SIZE = 400;

    /**
     * Created in onView; the lifecycle overrides all call it, so they rely on onView having run
     * first.
     */
    private RemoteView remoteView;

    /**
     * Request code sent with the image-picker intent and matched in onActivityResult to recognise
     * that result.
     */
    public final static int REQUEST_CODE_PHOTO = 0X1113;

    /**
     * Flash toggle, made visible by the light callback when it reports the light control as
     * visible.
     */
    private ImageView flushBtn;
    ImageView mQrLineView;
    /**
     * Moves mQrLineView down its parent over and over; detached and cancelled in onDestroy.
     */
    TranslateAnimation mAnimation;
    /**
     * Screen size in pixels, read once in onView to centre the scan square.
     */
    int mScreenWidth;
    int mScreenHeight;
    @Override
    protected int onLayout() {
        // requestWindowFeature must run before any content is added to the window, so it is done
        // here before the layout id is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_defined;
    }

    /**
     * Index 0 is the on icon and index 1 the off icon; setFlashOperation picks one after each
     * switch.
     */
    private final int[] flashlightImages = new int[] {R.drawable.flashlight_on, R.drawable.flashlight_off};

    @Override
    protected void onView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_defined);
        FrameLayout frameLayout = findViewById(R.id.rim);
        float density = getResources().getDisplayMetrics().density;

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        // Set the size of the viewfinder area.
        Rect rect = new Rect();
        // The square is SCAN_FRAME_SIZE dp in pixels, centred on the screen: with density 2 it is
        // 800 px, so on a 1080×1920 screen left is 540−400 = 140, right 940, top 960−400 = 560 and
        // bottom 1360.
        rect.left = mScreenWidth/2-(int)(SCAN_FRAME_SIZE*density)/2;
        rect.right = mScreenWidth/2+(int)(SCAN_FRAME_SIZE*density)/2;
        rect.top = mScreenHeight/2-(int)(SCAN_FRAME_SIZE*density)/2;
        rect.bottom = mScreenHeight/2+(int)(SCAN_FRAME_SIZE*density)/2;

        // Initialize the RemoteView instance, and set the callback for the scanning result.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE).build();

        flushBtn = findViewById(R.id.flush_btn);
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            // Monitor lighting changes.
            @Override
            public void onVisibleChanged(boolean visible) {
                // Only a true value changes anything: the button is shown, while false leaves it
                // as it is.
                if (visible) {
                    flushBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // Set a listener for the code scanning result.
        remoteView.setOnResultCallback(result -> {
            // Check the result.
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                onScanQrCodeSuccess(result[0].getOriginalValue());
            }
        });

        // Load the customized view to the activity.
        remoteView.onCreate(savedInstanceState);
        // The scanning view fills the rim container, so the camera preview covers all of it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);
        setBackOperation();
        setPictureScanOperation();
        setFlashOperation();
        mQrLineView = (ImageView) findViewById(R.id.scan_line);
        // X stays at 0 while Y goes from the parent's top to 90% of its height, e.g. 900 px in a
        // 1000 px parent, taking 3000 ms at constant speed and restarting from the top each time.
        mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(3000);
        mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mAnimation.setRepeatMode(TranslateAnimation.RESTART);
        mAnimation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(mAnimation);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key gives false, which routes results to parseCode.
        mIsPage = extras.getBoolean("is_page", false);
    }
    private boolean mIsPage = false;
    private void setPictureScanOperation(){
        ImageView importBtn = findViewById(R.id.img_btn);
        importBtn.setOnClickListener(view -> {
            // Opens a picker on external images; the chosen item comes back in onActivityResult
            // under REQUEST_CODE_PHOTO.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_CODE_PHOTO);
        });
    }

    /**
     * Control the flash button.
     */
    private void setFlashOperation() {
        flushBtn.setOnClickListener(view -> {
            // Reads the light state before switching, so a light that was on ends off and shows
            // flashlightImages[1], and one that was off shows flashlightImages[0].
            if (remoteView.getLightStatus()) {
                remoteView.switchLight();
                flushBtn.setImageResource(flashlightImages[1]);
            } else {
                remoteView.switchLight();
                flushBtn.setImageResource(flashlightImages[0]);
            }
        });
    }

    /**
     * Back operation.
     */
    private void setBackOperation(){
        ImageView backImg = findViewById(R.id.back_img);
        // Closes the screen without posting any event.
        backImg.setOnClickListener(view -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Call the lifecycle management method of the remoteView.
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();

    }

    @Override
    protected void onDestroy() {
        // The scan line animation is detached and cancelled before the scanning view is destroyed,
        // and super.onDestroy runs last.
        if (mQrLineView != null) {
            mQrLineView.setAnimation(null);
        }
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        remoteView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here before any decode.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PHOTO) {
            try {
                // Loads the picked image in full; an IOException while loading is printed and
                // nothing else happens.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // Decode the barcode by calling the decodeWithBitmap() method in sync mode.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                // setPhotoMode(true) marks the input as a still image; the result check below uses
                // the same first-value rule as the camera callback.
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);

                // Check the barcode parsing result.
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null
                        && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        // Handle the barcode parsing result.
                        onScanQrCodeSuccess(hmsScans[0].getOriginalValue());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /////////////////////////
    //     解析扫码结果     //
    /////////////////////////

    private void onScanQrCodeSuccess(String result) {
        LogUtil.e("jimmy ", "result " + result);
        // Routes by where the scan was started, then finishes the activity whatever the outcome,
        // including unrecognised codes.
        if(mIsPage){
            parseCodeByPage(result);
        }else{
            parseCode(result);
        }
        finish();
    }

    /**
     * In the page flow, URLs and types of 3 or less are refused with a toast; text containing a
     * lowercase t is tried as JSON, and only types above 3 go on to handleTypeMoreThan3.
     */
    private void parseCodeByPage(String result){
        if (result.startsWith("http")) {
            BaseApp.getInstance().toast("请在消息中心使用右侧菜单栏扫码");
        } else if (result.contains("t")) {
            QRCodeBaseBean qrCodeBaseBean;
            try {
                // Malformed JSON shows the unrecognised-code toast and returns;
                // onScanQrCodeSuccess still finishes the activity afterwards.
                qrCodeBaseBean = new Gson().fromJson(result, QRCodeBaseBean.class);
            } catch (JsonSyntaxException e) {
                BaseApp.getInstance().toast("无法识别此二维码");
                return;
            }
            if (qrCodeBaseBean.getT() > 3) {
                handleTypeMoreThan3(result, qrCodeBaseBean);
            } else {
                BaseApp.getInstance().toast("请在消息中心使用右侧菜单栏扫码");
            }
        } else {
            BaseApp.getInstance().toast("无法识别此二维码");
        }
    }

    /**
     * In the normal flow, text starting with http is opened with ACTION_VIEW after a success
     * ToastEvent is posted. JSON of type 2 or 3 posts a CodeJumpEvent or a TvLoginEvent, and types
     * above 3 go to handleTypeMoreThan3. Any other type, such as 1 or 0, does nothing.
     */
    private void parseCode(String result) {
        if (result.startsWith("http")) {
            Uri uri = Uri.parse(result);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            finish();
            EventBus.getDefault().post(new ToastEvent("扫码成功"));
            startActivity(intent);
        } else if (result.contains("t")) {
            QRCodeBaseBean qrCodeBaseBean;
            try {
                qrCodeBaseBean = new Gson().fromJson(result, QRCodeBaseBean.class);
            } catch (JsonSyntaxException e) {
                BaseApp.getInstance().toast("无法识别此二维码");
                return;
            }
            if (qrCodeBaseBean.getT() > 3) {
                handleTypeMoreThan3(result, qrCodeBaseBean);
            } else {
                if (qrCodeBaseBean.getT() == 2) {
                    handleType2(qrCodeBaseBean);
                } else  if (qrCodeBaseBean.getT() == 3) {
                    handleType3(qrCodeBaseBean);
                }
            }
        } else {
            BaseApp.getInstance().toast("无法识别此二维码");
        }
    }

    /**
     * Posts a TvLoginEvent carrying the g and v values of the parsed code for any EventBus
     * subscriber.
     */
    private void handleType3(QRCodeBaseBean qrCodeBaseBean) {
        TvLoginEvent tvLoginEvent = new TvLoginEvent();
        tvLoginEvent.setIdentity(qrCodeBaseBean.getG());
        tvLoginEvent.setViewCode(qrCodeBaseBean.getV());
        EventBus.getDefault().post(tvLoginEvent);
    }

    /**
     * Posts a CodeJumpEvent built from the p, i and l values and tagged with the code's type,
     * which is 2 here.
     */
    private void handleType2(QRCodeBaseBean qrCodeBaseBean) {
        CodeJumpEvent codeJumpEvent = new CodeJumpEvent(qrCodeBaseBean.getP(), qrCodeBaseBean.getI(), qrCodeBaseBean.getL());
        codeJumpEvent.type = qrCodeBaseBean.getT();
        EventBus.getDefault().post(codeJumpEvent);
    }

    /**
     * Builds one CodeJumpEvent from p, i and l, marks scanType 1 for the page flow or 0 otherwise,
     * copies the type, then picks the payload class: 4 is PlantrawQrCodeBean, 5
     * ScaleMaterialQrCodeBean, 6 SemiFinishedQrCodeBean and 7 FinishedBoxBean. The text is parsed
     * again as QRCodeTypeBean, whose parse call fills d from the same string. A type above 7, e.g.
     * 8, matches no case and nothing is posted.
     */
    private void handleTypeMoreThan3(String s, QRCodeBaseBean qrCodeBaseBean) {
        CodeJumpEvent event = new CodeJumpEvent(qrCodeBaseBean.getP(), qrCodeBaseBean.getI(), qrCodeBaseBean.getL());
        // 1: scanned from a page, 0: normal scan
        if(mIsPage){
            event.scanType = 1;
        }else{
            event.scanType = 0;
        }
        event.type = qrCodeBaseBean.getT();
        // The int is turned into a string for the switch, e.g. 5 becomes "5".
        switch (qrCodeBaseBean.getT() + "") {
            case "5":
                QRCodeTypeBean qrCodeType5Bean = new Gson().fromJson(s, QRCodeTypeBean.class);
                qrCodeType5Bean.parse(s, ScaleMaterialQrCodeBean.class);
                event.d = qrCodeType5Bean.getD();
                EventBus.getDefault().post(event);
                break;
            case "4":
                QRCodeTypeBean qrCodeType4Bean = new Gson().fromJson(s, QRCodeTypeBean.class);
                qrCodeType4Bean.parse(s, PlantrawQrCodeBean.class);
                event.d = qrCodeType4Bean.getD();
                EventBus.getDefault().post(event);
                break;
            case "6":
                QRCodeTypeBean qrCodeType6Bean = new Gson().fromJson(s, QRCodeTypeBean.class);
                qrCodeType6Bean.parse(s, SemiFinishedQrCodeBean.class);
                event.d = qrCodeType6Bean.getD();
                EventBus.getDefault().post(event);
                break;
            case "7":
                QRCodeTypeBean qrCodeType7Bean = new Gson().fromJson(s, QRCodeTypeBean.class);
                qrCodeType7Bean.parse(s, FinishedBoxBean.class);
                event.d = qrCodeType7Bean.getD();
                EventBus.getDefault().post(event);
                break;
        }
    }
}
