/*
 * Shows a signature-pad dialog around a PaintView and turns views into bitmaps. showSignDialog2
 * hands the drawing straight back as a bitmap. Both showSignDialog overloads first ask for
 * confirmation, then save the drawing to a PNG on external storage and upload it through
 * OssServiceUtil to the IMG folder. A successful upload ends in testImageStatus, which reports
 * name and key to the callback. The static isLoading callback, set by setIsLoading, is the loading
 * reporter for the overload that takes a JndDialog.Builder; the other bitmap helpers cut, scale
 * and rotate images.
 */
package com.drarovia.resources.util;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.base.tools.LogUtil;
import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.TipDialog;
import com.drarovia.todoodle.IDoodleCallback;
import com.drarovia.todoodle.view.PaintView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

public class ToDoodleUtils {

    /**
     * Shared by every caller: setIsLoading replaces it, and the JndDialog overload's upload
     * callback and setLoading read it, skipping the call when it is null.
     */
    private static Action0<Boolean> isLoading;

    /**
     * 直接获取view的图片
     *
     * @param activity
     * @param onResult
     */
    public static void showSignDialog2(final FragmentActivity activity, final Action0<Bitmap> onResult) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign, null);
        PaintView doodleView = view.findViewById(R.id.sign_view);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.DefaultAnimation);
        }

        // A blank pad only shows a toast and keeps the dialog open; otherwise the bitmap is
        // captured with loadBitmapFromView2 before the dialog is dismissed.
        ViewClickUtil.onClick(view.findViewById(R.id.btn_enter), 1, __ -> {
            if (!doodleView.isEmpty()) {
                onResult.call(loadBitmapFromView2(doodleView));
                dialog.dismiss();
            } else {
                BaseApp.getInstance().toast("请完成签名");
            }
        });

        // Clearing only resets the drawing; the dialog stays open for a new signature.
        view.findViewById(R.id.btn_clear).setOnClickListener(v -> doodleView.reset());

        view.findViewById(R.id.btn_exit).setOnClickListener(__ -> dialog.dismiss());

        dialog.show();
    }

    public static void showSignDialog(final FragmentActivity activity, final Action0<Boolean> isLoading, final IDoodleCallback callback) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign, null);
        PaintView doodleView = view.findViewById(R.id.sign_view);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.DefaultAnimation);
        }

        ViewClickUtil.onClick(view.findViewById(R.id.btn_enter), 1, __ -> {
            if (!doodleView.isEmpty()) {
                // A second dialog asks for confirmation, because the saved signature cannot be
                // changed afterwards.
                TipDialog.Builder builder = new TipDialog.Builder(activity);
                builder.setTitle("签名")
                        .setMessage("签名确定后不能更改，是否确定")
                        .setButtonClick(new TipDialog.ButtonClickListener() {
                            @Override
                            public void onBack(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onEnter(AlertDialog tipDialog) {
                                tipDialog.dismiss();
                                // A null file means doodleViewSaveToImage failed and has already
                                // shown its own toast; the sign dialog is then closed without
                                // uploading.
                                File f = doodleViewSaveToImage(doodleView);
                                //未保存成功 关闭弹框
                                if (f == null) {
                                    dialog.dismiss();
                                    return;
                                }
                                // Loading is switched on just before the upload, and each branch
                                // of the upload callback switches it off again.
                                if (isLoading != null) isLoading.call(true);
                                OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, f.getPath(), (name, key) -> {
                                    // An empty key is treated as a failed upload: a toast is shown
                                    // and the sign dialog stays open so the user can confirm
                                    // again.
                                    if (TextUtils.isEmpty(key)) {
                                        if (isLoading != null) isLoading.call(false);
                                        BaseApp.getInstance().toast("签名图片上传失败");
                                        return;
                                    }
                                    testImageStatus(key, activity, isLoading, callback, name, dialog);
                                });
                            }
                        }).create().show();
            } else {
                BaseApp.getInstance().toast("请完成签名");
            }
        });

        view.findViewById(R.id.btn_clear).setOnClickListener(v -> doodleView.reset());

        view.findViewById(R.id.btn_exit).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Ends a successful upload in a fixed order: loading off first, then the callback with the
     * uploaded name and key, then the sign dialog is dismissed.
     */
    private static void testImageStatus(String key, FragmentActivity activity, Action0<Boolean> isLoading, IDoodleCallback callback, String name, AlertDialog dialog) {
        if (isLoading != null) isLoading.call(false);
        if (callback != null)
            callback.onCall(name, key);
        dialog.dismiss();
    }

    /**
     * Variant where the caller supplies the confirmation dialog's builder; its right-button
     * handler does the save and upload, and loading is reported only through the static isLoading.
     */
    public static void showSignDialog(final FragmentActivity activity, final IDoodleCallback callback, final JndDialog.Builder builder) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign, null);
        PaintView doodleView = view.findViewById(R.id.sign_view);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.DefaultAnimation);
        }

        // Each call installs this handler on the supplied builder, so the builder's right button
        // becomes the save-and-upload action.
        builder.setButtonClick(new JndDialog.ButtonClick() {

            @Override
            public void onRightButtonClick(JndDialog jndDialog) {
                File f = doodleViewSaveToImage(doodleView);
                // 未保存成功 关闭弹窗
                if (f == null) {
                    dialog.dismiss();
                    return;
                }
                OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, f.getPath(), (name, key) -> {
                    if (TextUtils.isEmpty(key)) {
                        BaseApp.getInstance().toast("签名图片上传失败");
                        return;
                    }
                    ToDoodleUtils.testImageStatus(key, activity, ToDoodleUtils.isLoading, callback, name, dialog);
                });
            }
        });

        view.findViewById(R.id.btn_enter).setOnClickListener(__ -> {
            if (!doodleView.isEmpty()) {
                // Each tap on enter with a non-empty pad builds and shows a new confirmation
                // dialog from the same builder.
                builder.create().show();
            } else {
                BaseApp.getInstance().toast("请完成签名");
            }
        });

        view.findViewById(R.id.btn_clear).setOnClickListener(v -> doodleView.reset());

        view.findViewById(R.id.btn_exit).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * 把doodleView保存为图片返回图片的File
     *
     * @param doodleView
     * @return
     */
    private static File doodleViewSaveToImage(View doodleView) {
        // The view is rendered at its own width and height, and then a bitmap of those same bounds
        // is taken from that render.
        Bitmap b = loadBitmapFromView(doodleView);
        b = Bitmap.createBitmap(b, 0, 0, doodleView.getWidth(), doodleView.getHeight());
        try {
            // If external storage is not mounted, the thrown exception goes to the catch below,
            // which shows a toast and returns null.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new Exception("创建文件失败!");
            }

            File dir = Environment.getExternalStorageDirectory();
            // The name is fixed, so each save overwrites the previous sign.PNG in the storage
            // root.
            File f = new File(dir, "sign" + ".PNG");
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            b.compress(Bitmap.CompressFormat.PNG, 90, out);
            b.recycle();
            out.flush();
            out.close();
            return f;
        } catch (Exception e) {
            BaseApp.getInstance().toast("签名失败，请重试");
            return null;
        }
    }

    /**
     * Wherever holdBitmap has an opaque white pixel (-1 is 0xFFFFFFFF), the pixel at the same
     * place in bitmap is set to 0, which is fully transparent. Bitmap is changed in place and
     * returned, so it must be mutable and at least as large as holdBitmap.
     */
    public static Bitmap cut(Bitmap bitmap, Bitmap holdBitmap) {
        Bitmap destPic = bitmap;
        Bitmap pic = holdBitmap;
        int w = pic.getWidth();
        int h = pic.getHeight();

        for (int x = 0; x < w; x++) {
            for (int z = 0; z < h; z++) {
                if (pic.getPixel(x, z) == -1) {
                    destPic.setPixel(x, z, 0);
                }
            }

        }
        return destPic;
    }

    /**
     * The view is laid out at the origin with its current size before it is drawn; a view with
     * zero width or height makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    /**
     * Same capture as loadBitmapFromView, but the view is not laid out again before drawing; the
     * logged size is what the bitmap gets.
     */
    public static Bitmap loadBitmapFromView2(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        LogUtil.e("sketcher ", " w " + w);
        LogUtil.e("sketcher ", " h " + h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        v.draw(c);

        return bmp;
    }

    /**
     * @param view
     * @param w    目标宽度
     * @param h    目标高度
     * @return
     */
    public static Bitmap loadBitmapFromViewForScale(View view, int w, int h) {
        // The view is drawn at its own size first and then scaled to the target; for example, a
        // 1080x600 view with target 540x300 gives ratios 0.5 and 0.5.
        int vw = view.getWidth();
        int vh = view.getHeight();
        LogUtil.e("sketcher", "view w " + vw);
        LogUtil.e("sketcher", "view h " + vh);
        Bitmap bmp = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        view.draw(c);

        float wScale = calcScaleRatio(vw, w);
        float hScale = calcScaleRatio(vh, h);
        return bitMapScale(bmp, wScale, hScale);
    }

    /**
     * 位图缩放
     * @param bmp 源位图
     * @param wScale 宽缩放系数
     * @param hScale 高缩放系数
     * @return
     */
    public static Bitmap bitMapScale(Bitmap bmp, float wScale, float hScale){
        Matrix matrix = new Matrix();
        matrix.postScale(wScale, hScale);
        // With filter set to true the scaled pixels are smoothed; the output size is the source
        // size multiplied by the ratios.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     *
     * 求缩放系数
     * base:基础值(源值)；
     * diff:参照值(要转换成的目标值)；
     * @return 比例值
     */
    private static float calcScaleRatio(float base, float diff) {
        float ratio = 1.00f;
        if (base > 0) {
            BigDecimal rateBD = (new BigDecimal(diff)).divide(new BigDecimal(base), 3, BigDecimal.ROUND_DOWN);
            ratio = rateBD.floatValue();
        }
        return ratio;
    }

    /**
     * 旋转位图
     * @param bmp 源位图
     * @param degrees 旋转角度
     * @return
     */
    public static Bitmap rotateBmp(Bitmap bmp, int degrees) {
        if (degrees == 0 || null == bmp) {
            return bmp;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bmp.getWidth() / 2f, bmp.getHeight() / 2f);
        try {
            Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            if (bmp == bmp2) {
                return bmp;
            }

            // Once a new bitmap exists, the source is recycled, so callers must use only the
            // returned bitmap.
            bmp.recycle();
            bmp = bmp2;
        } catch (OutOfMemoryError ex) {
            // On OutOfMemoryError the error is swallowed and the unrotated source bitmap is
            // returned.
            ex.fillInStackTrace();
        }
        return bmp;
    }

    private static void setLoading(boolean isLoading) {
        if (ToDoodleUtils.isLoading != null)
            ToDoodleUtils.isLoading.call(isLoading);
    }

    /**
     * Applies to every later upload started from the JndDialog overload, because the field is
     * static.
     */
    public static void setIsLoading(Action0<Boolean> isLoading) {
        ToDoodleUtils.isLoading = isLoading;
    }
}
