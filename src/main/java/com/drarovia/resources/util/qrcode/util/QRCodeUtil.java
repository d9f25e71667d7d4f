/*
 * Builds black QR code bitmaps, optionally with a brand logo downloaded over the network, and
 * delivers them to callers on the main thread. It also crops bitmaps to circles, measures their
 * memory, and saves a code image into a brand folder on external storage. Generation runs on the
 * executor from SingleLineUtil.getSingle(), and results are posted through one Handler shared by
 * all calls and created lazily from a context's main looper. For a brand logo, the brand record is
 * fetched first, and then getImageBitmap downloads the logo and encodes the code on that executor.
 * Generation failures show a toast and post ShowLoadingEvent(false) instead of invoking the
 * callback.
 */
package com.drarovia.resources.util.qrcode.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.ShowLoadingEvent;
import com.drarovia.api.SystemApi;
import com.drarovia.api.system.bean.GetCompanyLogoImgOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.sharefile.ShareFileFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 生成二维码的工具类
 */
public class QRCodeUtil {

    /**
     * Holder class: the singleton is built when getInstance first touches this class, and class
     * loading makes that happen once.
     */
    private static class QRCodeUtilInner {
        private static final QRCodeUtil sInstance = new QRCodeUtil();

        /**
         * Shared by every generation method. Whichever call first needs it creates it from that
         * call's context's main looper, and later calls reuse it even when they pass another
         * context.
         */
        private static Handler handler;
    }

    private QRCodeUtil() {

    }

    public static QRCodeUtil getInstance() {
        return QRCodeUtilInner.sInstance;
    }


    /**
     * Encodes on the executor at 150 dp, which dp2px turns into 450 px on a screen of density 3,
     * then posts the bitmap to the callback on the main thread.
     */
    public void getQRCode(Context context, String code , Action0<Bitmap> callback) {
        SingleLineUtil.getInstance().getSingle().submit(() -> {
            // 主线程提交数据回调
            if(QRCodeUtilInner.handler == null){
                QRCodeUtilInner.handler = new Handler(context.getMainLooper());
            }
            // 生成黑色二维码
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), 150), Color.parseColor("#000000"));
            QRCodeUtilInner.handler.post(() -> callback.call(bitmap));
        });
    }

    /**
     * Same as the 150 dp variant but with a caller-chosen width. Here the encoding happens before
     * the handler check, which changes nothing in the result.
     */
    public void getQRCode(Context context, String code , int widthDp, Action0<Bitmap> callback) {
        SingleLineUtil.getInstance().getSingle().submit(() -> {
            // 生成黑色二维码
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), widthDp), Color.parseColor("#000000"));
            // 主线程提交数据回调
            if(QRCodeUtilInner.handler == null){
                QRCodeUtilInner.handler = new Handler(context.getMainLooper());
            }
            QRCodeUtilInner.handler.post(() -> callback.call(bitmap));
        });
    }


    /**
     * 生成二维码
     *
     * @param code     二维码对应的文本内容
     * @param brandId  品牌id
     * @param callback 二维码结果回调
     */
    public void getQRCodeByLogo(Context context, String code, Long brandId, Action0<Bitmap> callback) {
        // 无品牌id时生成黑色二维码
        if (brandId == null || brandId == 0) {
            // A null or zero brandId skips the brand request and yields a plain code, since
            // getImageBitmap treats a null logo URL as empty.
            SingleLineUtil.getInstance().getSingle().submit(() -> {
                // 获取二维码bitmap
                getImageBitmap(null, code, callback, context);
            });
        } else {
            // Only onSuccess is overridden here. A request that fails at the network level is left
            // to StringCallback's own error path, so neither the callback nor the loading event is
            // triggered from this method.
            SystemApi.getBrandById(brandId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetCompanyLogoImgOut> data = new ResponseData<>(response.body(), GetCompanyLogoImgOut.class);
                    // Any code other than 200, a failure body included, toasts and hides the
                    // loading. An empty logo URL falls back to a plain code in getImageBitmap.
                    if (data.getCode() == 200) {
                        // 单线程线程加载logo并生成二维码,输出到主线程中
                        SingleLineUtil.getInstance().getSingle().submit(() -> {
                            // 获取二维码bitmap
                            getImageBitmap(data.getData().getLogoImg(), code, callback, context);
                        });
                    } else {
                        BaseApp.getInstance().toast("生成二维码失败，请返回重试");
                        EventBus.getDefault().post(new ShowLoadingEvent(false));
                    }
                }
            });
        }
    }

    /**
     * @param logoUrl  logo的url地址
     * @param code     二维码对应的文本内容
     * @param callback 二维码结果回调,输出 最终的Bitmap对象
     */
    public void getImageBitmap(String logoUrl, String code, Action0<Bitmap> callback, Context context) {
        // Blocks on network and encoding, so callers here run it on the executor rather than the
        // main thread. An empty or null URL gives a plain 150 dp code. Otherwise the logo is
        // downloaded and decoded, and if decoding yields null the plain code is used as well.
        if (TextUtils.isEmpty(logoUrl)) {
            // 主线程提交数据回调
            if(QRCodeUtilInner.handler == null){
                QRCodeUtilInner.handler = new Handler(context.getMainLooper());
            }
            // 黑色二维码
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), 150), Color.parseColor("#000000"));
            QRCodeUtilInner.handler.post(() -> callback.call(bitmap));
        } else {
            try {
                URL aURL = new URL(logoUrl);
                HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap logoBitmap = BitmapFactory.decodeStream(is);
                // 统计其内存占用大小
                int bitmapSize = logoBitmap != null ? getBitmapSize(logoBitmap) : 0;
                // 二维码结果bitmap对象
                Bitmap bitmap = null;
                // The encoder overload taking logoBitmap puts the logo into the code; it is used
                // only when the download decoded to a real bitmap.
                if (logoBitmap != null) {
                    bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), 150), Color.parseColor("#000000"), logoBitmap);

                } else {
                    bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), 150), Color.parseColor("#000000"));
                }
                // 主线程提交数据回调
                if(QRCodeUtilInner.handler == null){
                    QRCodeUtilInner.handler = new Handler(context.getMainLooper());
                }
                Bitmap finalBitmap = bitmap;
                // The callback is posted before the stream is closed. Any exception from URL
                // parsing onward lands in the catch, which toasts and hides the loading instead of
                // calling back. A failure at close comes after the callback has already been
                // posted.
                QRCodeUtilInner.handler.post(() -> callback.call(finalBitmap));
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                BaseApp.getInstance().toast("生成二维码失败，请返回重试");
                EventBus.getDefault().post(new ShowLoadingEvent(false));
            }
        }
    }

    /**
     * Same flow as getImageBitmap, but widthDp sets the size of both the plain code and the logo
     * code.
     */
    public void getImageBitmapByWidth(String logoUrl, String code, Action0<Bitmap> callback, Context context, int widthDp) {
        if (TextUtils.isEmpty(logoUrl)) {
            // 黑色二维码
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), widthDp), Color.parseColor("#000000"));
            // 主线程提交数据回调
            if(QRCodeUtilInner.handler == null){
                QRCodeUtilInner.handler = new Handler(context.getMainLooper());
            }
            QRCodeUtilInner.handler.post(() -> callback.call(bitmap));
        } else {
            try {
                // 获取logo的输入流
                URL aURL = new URL(logoUrl);
                HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // 获取logo的bitmap
                Bitmap logoBitmap = BitmapFactory.decodeStream(is);
                // 返回的Bitmap中二维码加相关logo
                Bitmap bitmap = null;
                if (logoBitmap != null) {
                    bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), widthDp), Color.parseColor("#000000"), logoBitmap);
                } else {
                    bitmap = QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(BaseApp.getInstance(), widthDp), Color.parseColor("#000000"));
                }
                // 主线程提交数据回调
                if(QRCodeUtilInner.handler == null){
                    QRCodeUtilInner.handler = new Handler(context.getMainLooper());
                }
                Bitmap finalBitmap = bitmap;
                QRCodeUtilInner.handler.post(() -> callback.call(finalBitmap));
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                BaseApp.getInstance().toast("生成二维码失败，请返回重试");
                EventBus.getDefault().post(new ShowLoadingEvent(false));
            }
        }
    }

    /**
     * 在二维码中添加一个icon
     *
     * @param bitmap 二维码
     * @param qrIcon icon
     * @return 合成后的bitmap
     */
    private static Bitmap addLogoToQRCode(Bitmap bitmap, Bitmap qrIcon) {
        if (bitmap == null || qrIcon == null) {
            return bitmap;
        }
        //1.缩放
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int qrIconWidth = qrIcon.getWidth();
        int qrIconHeight = qrIcon.getHeight();

        float sx = (1 * bitmapWidth / 5f) / qrIconWidth;
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.scale(sx, sx, bitmapWidth / 2f, bitmapHeight / 2f);
            canvas.drawBitmap(qrIcon, (bitmapWidth - qrIconWidth) / 2f, (bitmapHeight - qrIconHeight) / 2f, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Uses the size call available on the running API level. Before API 12 it multiplies row bytes
     * by height, so a 100 x 100 ARGB_8888 bitmap with 400-byte rows gives 40000 bytes.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        //API 12
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        //earlier version
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Returns a square as wide as the input, with everything outside the inscribed circle
     * transparent: the circle is drawn first, then SRC_IN keeps the bitmap's pixels only where the
     * circle is. A 200 x 300 input yields 200 x 200 from its top 200 rows, with the circle centred
     * at (100, 100) and radius 100. On any exception the original bitmap comes back uncropped.
     */
    public Bitmap getCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            Paint paint = new Paint();
            paint.setAntiAlias(true);//抗锯齿

            Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            float radius = width / 2f;
            canvas.drawCircle(radius, radius, radius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);

            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Creates a three-level folder under the external storage root, the last level named after
     * brandName, with one mkdir per level so each parent exists before its child. The bitmap is
     * then written as a JPEG at quality 100, named by the current time in milliseconds.
     */
    public void saveToSystemGallery(Context context, Bitmap bmp, String brandName, JndFragment fragment) {
        File file = new File(Environment.getExternalStorageDirectory(), "妆溯系统");
        if (!file.exists()) {
            file.mkdir();
        }
        File zhuzuFile = new File(file.getAbsolutePath(), "追溯码");
        if (!zhuzuFile.exists()) {
            zhuzuFile.mkdir();
        }

        File logoFile = new File(zhuzuFile.getPath(), "妆溯系统" + "_" + brandName);
        if (!logoFile.exists()) {
            logoFile.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";//保存的图片名字
        File mFile = new File(logoFile, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(mFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            // A write failure toasts and returns before the media scan and the dialog, so the user
            // is not told the file was saved.
            e.printStackTrace();
            BaseApp.getInstance().toast("图片保存失败"); // 文件保存失败
            return;
        }
        //保存图片后发送广播通知更新数据库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(mFile);
        intent.setData(uri);

        context.sendBroadcast(intent); // 向手机发出广播
        // The dialog receives the brand folder, not the file, so the follow-up screen opens the
        // folder.
        showDownloadSuccessfulDialog(context, fragment, logoFile.getAbsolutePath());
    }

    private void showDownloadSuccessfulDialog(Context context, JndFragment fragment, String path) {
        // The external storage root is swapped for a fixed label, so with a root of /sdcard the
        // path /sdcard/X/Y becomes the label followed by /X/Y.
        String suffixPath = "SD存储卡" + path.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
        String tips = String.format("下载追溯码到%s路径成功，是否马上前往文件夹？", suffixPath);
        int firstIndex = tips.indexOf(suffixPath);
        int lastIndex = firstIndex + suffixPath.length();
        SpannableString sp = new SpannableString(tips);//高亮“追溯码”和路径
        // indexOf finds the first occurrence of the three-character word, which sits in the
        // template before the path. The fixed text is therefore highlighted even though the path
        // also contains that word, and the second span covers the path itself.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.fillColor))), tips.indexOf("追溯码"), tips.indexOf("追溯码") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.fillColor))), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        JNDDialogUtils.showTipsDialog(context, sp, confirmBtn -> {
            // Cancelling does nothing, while confirming opens ShareFileFragment on the passed
            // fragment with the folder under the "file_path" key.
            if (!confirmBtn) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("file_path", path);
            fragment.addFragment(new ShareFileFragment(), bundle);
        });
    }
}
