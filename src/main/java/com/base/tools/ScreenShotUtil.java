/*
 * Combines static screen-metric and unit-conversion helpers with a singleton that captures the
 * whole screen through MediaProjection. Capture needs a fixed order: requestCapture launches the
 * system consent screen from an Activity, and the caller passes its onActivityResult values to
 * responseCapture, which stores the granted Intent statically. Only then can
 * getInstance(...).startScreenShot build a MediaProjection, mirror the display into an ImageReader
 * through a virtual display, and read the latest frame. Reads are retried on the main-thread
 * handler until a frame arrives or 30 attempts pass, and the listener receives a Bitmap or null.
 * The drawing-cache and ScrollView helpers capture the app's own views.
 */
package com.base.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.base.tools.common.DateUtil;
import com.base.tools.common.FileUtil;

import java.lang.reflect.Field;

/**
 * 截取屏幕工具类
 */
public class ScreenShotUtil {
    private static final String TAG = ScreenShotUtil.class.getSimpleName();
    /**
     * Main-looper handler shared by all instances; onDestroy sets it to null and startScreenShot
     * recreates it when needed.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives the captured Bitmap, or null when capture failed or ran out of attempts; it is
     * called from tasks on the main-looper handler.
     */
    public static interface OnCaptureListener{void done(Bitmap bitmap);}
    private Activity mActivity;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private static ScreenShotUtil mInstance;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;
    private WindowManager mWindowManager;
    /**
     * Request code passed to startActivityForResult; responseCapture accepts only results that
     * carry it.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 18;
    /**
     * Consent result Intent, kept static so it outlives the instance; setUpMediaProjection needs
     * it, and onDestroy does not clear it.
     */
    private static Intent mResultData = null;
    private ImageReader mImageReader;
    /**
     * Count of consecutive attempts without a frame; it is reset to 0 on success, on timeout and
     * on an exception.
     */
    private int captureFlag = 0;

    public static int getTableWidth(Context context,int min) {
        // Screen width minus min converted from dp: 1080 px minus 16 dp at density 3.0 gives 1080
        // - 48 = 1032.
        int width = getScreenWidth(context) - dip2px(context,min);
        return width;
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 40 px at
        // scaledDensity 3.0 is 13.33, plus 0.5, which gives 13.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static boolean checkDeviceHasNavigationBar(Context context){
        // 先读系统资源配置, 再用 qemu.hw.mainkeys 属性覆盖
        Resources resources = context.getResources();
        // Looks up the framework's own bool resource by name; an id of 0 means the resource does
        // not exist on this build.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure
            // leaves the resource value in place.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            String navBarOverride = (String) systemPropertiesClass.getMethod("get", String.class)
                    .invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A property value of "1" forces false and "0" forces true; any other value, or none,
            // keeps the resource value.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 请求录屏权限
     */
    public static void requestCapture(Activity context) {
        // MediaProjection exists from API 21 on, so older devices only get a log line.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            Log.e(TAG, "requestCapture nonsupport");
            return;
        }
        try {
            MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            context.startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(),
                    REQUEST_MEDIA_PROJECTION);
        } catch (Exception e) {
            Log.e(TAG, "requestCapture nonsupport");
        }
    }

    /**
     * 处理返回结果
     */
    public static Intent responseCapture(int requestCode, int resultCode, Intent data) {
        Intent intent = null;
        // Only a granted result for this request code is kept; a denied or unrelated result
        // returns null and leaves any earlier stored Intent in place.
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && data != null) {
            mResultData = data;
            intent = data;
        }
        return intent;
    }

    /**
     * Screen size and density are read once here; the ImageReader and every later virtual display
     * use these stored values.
     */
    private ScreenShotUtil(Activity activity) {
        mActivity = activity;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        createImageReader();
    }

    /**
     * Creates the singleton on the first call with that Activity; later calls return it and ignore
     * their argument until onDestroy clears it.
     */
    public static ScreenShotUtil getInstance(Activity activity) {
        synchronized (ScreenShotUtil.class) {
            synchronized (ScreenShotUtil.class) {
                if (mInstance == null) {
                    mInstance = new ScreenShotUtil(activity);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始截图
     */
    public void startScreenShot(final OnCaptureListener listener) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Sets up the virtual display after 15 ms and reads a frame at 45 ms, which gives the
        // display 30 ms to deliver one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startVirtual();
            }
        }, 15);

        // Any exception while reading or converting the frame resets the retry count and reports
        // null, so the listener still gets called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startCapture(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    captureFlag = 0;
                    if (listener != null) {
                        listener.done(null);
                    }
                }
            }
        }, 45);
    }

    // 创建一个取景器
    private void createImageReader() {
        // Holds a single image buffer in RGBA_8888 at full screen size; the mirrored display
        // renders into its surface.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888, 1);
    }

    // 开启虚拟截屏
    private void startVirtual() {
        // Reuses an existing projection, otherwise builds one from the stored consent Intent; with
        // no Intent it does nothing, so startCapture finds no frame and retries.
        if (mMediaProjection != null) {
            virtualDisplay();
        } else {
            setUpMediaProjection();
            if (mMediaProjection != null) {
                virtualDisplay();
            }
        }
    }

    // 把录屏的confirm权限申请的intent,传进来来创建MediaProjection
    private void setUpMediaProjection() {
        if (mResultData != null) {
            // RESULT_OK is passed directly because responseCapture stores the Intent only for an
            // OK result.
            mMediaProjection = getMediaProjectionManager().getMediaProjection(Activity.RESULT_OK, mResultData);
        }
    }

    // 获得MediaProjectionManager服务
    private MediaProjectionManager getMediaProjectionManager() {
        return (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    //// 开启一个虚拟屏幕,并取景
    @SuppressLint("WrongConstant")
    private void virtualDisplay() {
        // Releases any earlier virtual display first, because each retry from startCapture comes
        // back here through startVirtual.
        stopVirtual();
        // AUTO_MIRROR copies the default display's content into the ImageReader surface; the
        // callbacks only log and run on the main handler.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror", mScreenWidth, mScreenHeight,
                mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(), new VirtualDisplay.Callback() {
                    @Override
                    public void onPaused() {
                        super.onPaused();
                        Log.e(TAG, "onPaused:");
                    }

                    @Override
                    public void onResumed() {
                        super.onResumed();
                        Log.e(TAG, "onResumed:");
                    }

                    @Override
                    public void onStopped() {
                        super.onStopped();
                        Log.e(TAG, "onStopped:");
                    }
                },
                handler);
    }

    /** 转换成 Bitmap Start **/
    private void startCapture(final OnCaptureListener listener) {
        // Counts this attempt before reading, so the 30th consecutive empty read ends the retries.
        captureFlag++;
        Image image = mImageReader.acquireLatestImage();// 返回一个最新的available
        if (image != null) {
            captureFlag = 0;
            // FileUtil converts the Image, using a name built from appPrimary plus the current
            // timestamp.
            Bitmap bitmap = FileUtil.imageTransformBitmap(image, ToolsConfig.appPrimary + DateUtil.getTodayYYYYMMDDHHMMSS());
            if (listener != null) {
                listener.done(bitmap);
            }
        } else {
            // Each retry reruns the whole setup through startScreenShot and costs another 45 ms,
            // so null comes after roughly 30 × 45 ms = 1.35 s.
            if (captureFlag < 30) {
                startScreenShot(listener);//未取到图像时重试, 最多30次
            } else {
                captureFlag = 0;
                if (listener != null) listener.done(null);
            }
        }
    }

    /** 转换成 Bitmap End **/

    private void stopMediaProjection() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    private void stopVirtual() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Releases the display, the projection and the reader, and clears the singleton so the next
     * getInstance builds a new object; mResultData stays stored.
     */
    public void onDestroy() {
        if (handler != null) {
            // Drops pending setup and capture tasks so none of them runs against the released
            // reader.
            handler.removeCallbacksAndMessages(null);
        }
        stopVirtual();
        stopMediaProjection();
        // The reader is created in the constructor, so it is non-null here; this object must not
        // capture again after this call.
        mImageReader.close();
        mActivity = null;
        ScreenShotUtil.mInstance = null;
        // Nulling the shared handler affects static state; startScreenShot rebuilds it the next
        // time it is needed.
        handler = null;
    }

    /**
     * 截取当前屏幕
     */
    public static Bitmap captureScreenWindow(Activity activity) {
        //获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        //允许当前窗口保存缓存信息，这样getDrawingCache()方法才会返回一个bitmap
        view.setDrawingCacheEnabled(true);
        // The result is the view's own cache bitmap, not a copy, and the drawing cache stays
        // enabled after this returns.
        Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
        return bmp;
    }

    public static Bitmap captureViewWindow(View view) {
        //允许保存缓存信息，这样getDrawingCache()方法才会返回一个bitmap
        view.setDrawingCacheEnabled(true);
        // As above, this returns the view's cache bitmap itself and leaves caching enabled.
        Bitmap  bmp = view.getDrawingCache();
        return bmp;
    }

    public static Bitmap captureScrollView(final ScrollView scrollView) {
        // The height is summed over the direct children; a ScrollView normally has one child,
        // whose full height can exceed the visible area.
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // A child not yet laid out has height 0; if the total is 0, createBitmap below throws
            // IllegalArgumentException.
            h += scrollView.getChildAt(i).getHeight();
            // A white background gives the RGB_565 bitmap, which has no alpha, white behind
            // transparent areas; the background change stays on the views.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Metrics of the default display, filled into a fresh DisplayMetrics on each call.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager(context).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager(context).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕密度
     */
    public static int getScreenDensityDpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager(context).getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**获得title高度*/
    public static int getTitleH(Activity activity){
        // The content view's top minus the status bar height from the visible frame gives the
        // height of whatever sits between them, such as an action bar.
        int statusHeight =activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - ScreenShotUtil.getStatusH(activity);
        return statusHeight;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusH(Context context) {
        try {
            // Reads the status_bar_height resource id from the internal R class by reflection; if
            // the class or field is absent, the method returns -1.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return -1;
    }
    /**
     * 获取状态栏高度
     */
    public static int getStatusH(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top equals the status bar height only while the bar is shown and the
        // window has been laid out; otherwise it can be 0.
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenW(Context context) {

        // getSize is used from API 14 upward, and older versions fall back to getWidth.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            getWindowManager(context).getDefaultDisplay().getSize(size);
            return size.x;
        }
        return getWindowManager(context).getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenH(Context context) {
        // Same version split as getScreenW, but returning the height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            getWindowManager(context).getDefaultDisplay().getSize(size);
            return size.y;
        }
        return getWindowManager(context).getDefaultDisplay().getHeight();
    }
}
