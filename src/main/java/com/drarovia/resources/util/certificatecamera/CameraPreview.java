/*
 * A SurfaceView that owns one android.hardware.Camera. surfaceCreated opens it through
 * CameraUtils.openCamera, sets autofocus, rotation, preview and picture sizes, and starts the
 * preview; surfaceDestroyed stops and releases it. In between, CameraActivity drives it through
 * focus, switchFlashLight, takePhoto and startPreview. Each of these does nothing when camera is
 * null, which holds before the surface exists, after release, or after setup failed twice. The two
 * find methods prefer 1920 x 1080 and skip sizes whose height is 0.75 of the width.
 */
package com.drarovia.resources.util.certificatecamera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.base.tools.ScreenShotUtil;
import com.raltelin.asenbase.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Non-null only between a successful surfaceCreated and surfaceDestroyed.
     */
    private Camera camera;
    private Context mContext;
    private static final String TAG = CameraPreview.class.getName();
    private static final int DEFAULT_WIDTH = 1920;
    private static final int DEFAULT_HEIGHT = 1080;

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CameraPreview(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化界面，将 SurfaceHolder 回调绑定当前 class
     * @param context
     */
    private void init(Context context) {
        // Registering as the holder's callback ties the camera's lifetime to the surface;
        // keep-screen-on holds while the surface is shown.
        mContext = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 获取相机实例
        camera = CameraUtils.openCamera();
        // 设置预览大小和方向
        if (camera != null) {

            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                // Portrait screens rotate the displayed preview and the saved JPEG by 90 degrees,
                // and landscape leaves both at 0. The camera applies setRotation either to the
                // pixels or as an EXIF tag, and loadRotateBitmap undoes the tag case.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    camera.setDisplayOrientation(90);
                    parameters.setRotation(90);
                } else {
                    camera.setDisplayOrientation(0);
                    parameters.setRotation(0);
                }

                Point previewPoint = findBestPreviewSizeValue(parameters.getSupportedPreviewSizes());
                // The picture size is matched to the screen size in pixels as currently reported,
                // not to this view's size.
                Point pictureSizePoint = findBestPictureSizeValue(parameters.getSupportedPictureSizes(),
                        new Point(ScreenShotUtil.getScreenWidth(mContext), ScreenShotUtil.getScreenHeight(mContext)));

                if (previewPoint != null && pictureSizePoint != null) {
                    parameters.setPreviewSize(previewPoint.x, previewPoint.y);
                    parameters.setPictureSize(pictureSizePoint.x, pictureSizePoint.y);
                } else {
                    //未获取到合适尺寸时使用控件尺寸
                    parameters.setPreviewSize(getWidth(), getHeight());
                    parameters.setPictureSize(getWidth(), getHeight());
                }

                // The display is attached before parameters and startPreview. cancelAutoFocus
                // clears any pending focus before the first focus call.
                camera.setPreviewDisplay(holder);
                camera.setParameters(parameters);
                camera.cancelAutoFocus();
                camera.startPreview();
                focus();
            } catch (Exception e) {
                Log.e(TAG, "Error setting camera preview: " + e.getMessage());
                //使用默认参数重新开启预览
                try {
                    // The retry keeps the camera's default sizes and only reapplies rotation. If
                    // it fails too, the camera is released and cleared, so later calls become
                    // no-ops.
                    Camera.Parameters parameters = camera.getParameters();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        camera.setDisplayOrientation(90);
                        parameters.setRotation(90);
                    } else {
                        camera.setDisplayOrientation(0);
                        parameters.setRotation(0);
                    }
                    camera.setParameters(parameters);
                    camera.startPreview();
                    focus();
                } catch (Exception e2) {
                    e.printStackTrace();
                    camera.release();
                    camera = null;
                }
            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing on surface loss frees the camera for other apps and for the next
        // surfaceCreated, which opens it again.
        release();
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void focus() {
        try {
            // A null callback starts an autofocus run without listening for its result. Errors,
            // such as calling it while the preview is stopped, are swallowed.
            if (camera != null)
                camera.autoFocus(null);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /***
     * 打开和关闭闪光灯
     */
    public boolean switchFlashLight() {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // An empty flash mode is taken to mean the device has no flash. Off becomes torch
                // and returns true; any other mode, torch or auto included, is set to off and
                // returns false. A null camera or an exception also returns false.
                if (parameters != null && !TextUtils.isEmpty(parameters.getFlashMode())) {
                    if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        BaseApp.getInstance().toast("闪光灯已开启");
                        return true;
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        BaseApp.getInstance().toast("闪光灯关闭开启");
                        return false;
                    }
                } else {
                    BaseApp.getInstance().toast("设备暂无闪光灯");
                    return false;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return false;
    }


    /***
     * 拍照
     * @param pictureCallback
     */
    public void takePhoto(Camera.PictureCallback pictureCallback) {
        if (camera != null) {
            // Shutter and raw callbacks are null, so only the JPEG data reaches pictureCallback.
            camera.takePicture(null, null, pictureCallback);
        }
    }


    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * 最符合的预览大小
     *
     * @param sizes
     * @return
     */
    private static Point findBestPreviewSizeValue(List<Camera.Size> sizes) {
        int bestX = 0;
        int bestY = 0;
        int size = 0;

        for (int i = 0; i < sizes.size(); i++) {
            // 1920 x 1080 is returned at once if listed. Otherwise, among sizes whose height /
            // width is not 0.75, the one with the largest width² + height² wins, and the >= lets a
            // later equal size replace an earlier one. From 1280 x 720, 1440 x 1080 and 1600 x
            // 1200, the last two are 0.75 and skipped, so 1280 x 720 is chosen. The result is null
            // when the list is empty or every size is skipped.
            if ((sizes.get(i).width == DEFAULT_WIDTH && sizes.get(i).height == DEFAULT_HEIGHT)) {
                //直接获取到1080P 屏幕分辨率，取最优，直接跳出
                Log.e(TAG, "get default preview size!!!");
                return new Point(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
            int newX = sizes.get(i).width;
            int newY = sizes.get(i).height;

            int newSize = Math.abs(newX * newX) + Math.abs(newY * newY);
            float ratio = (float) newY / (float) newX;
            if (newSize >= size && ratio != 0.75) {
                bestX = newX;
                bestY = newY;
                size = newSize;
            }
        }

        if (bestX > 0 && bestY > 0) {
            return new Point(bestX, bestY);
        }

        return null;
    }

    /**
     * 获取最符合屏幕的分辨率
     *
     * @param sizes
     * @param surfaceSize
     * @return
     */
    private static Point findBestPictureSizeValue(List<Camera.Size> sizes, Point surfaceSize) {
        int bestX = 0;
        int bestY = 0;
        int diff = Integer.MAX_VALUE;
        List<Camera.Size> suitableSizes = new ArrayList<>();

        for (int suitableSizeIndex = 0; suitableSizeIndex < sizes.size(); suitableSizeIndex++) {

            if ((sizes.get(suitableSizeIndex).width == DEFAULT_WIDTH && sizes.get(suitableSizeIndex).height == DEFAULT_HEIGHT)) {
                //直接获取到1080P 屏幕分辨率，取最优，直接跳出
                Log.e(TAG, "get default picture size!!!");
                return new Point(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }

            // Only sizes at least as large as the screen in both directions are kept, comparing
            // camera width with screen width. For a 2340 x 1080 screen, 2560 x 1440 differs by 220
            // + 360 = 580 and beats 3840 x 2160 at 2580, while 4000 x 3000 is skipped for its 0.75
            // ratio. In portrait the screen height is compared with the camera height, so fewer
            // sizes qualify.
            if (sizes.get(suitableSizeIndex).width >= surfaceSize.x && sizes.get(suitableSizeIndex).height >= surfaceSize.y) {
                suitableSizes.add(sizes.get(suitableSizeIndex));
            }
        }

        if (suitableSizes.size() > 0) {

            for (int suitableSizesIndex = 0; suitableSizesIndex < suitableSizes.size(); suitableSizesIndex++) {
                int newX = suitableSizes.get(suitableSizesIndex).width;
                int newY = suitableSizes.get(suitableSizesIndex).height;

                int newDiff = Math.abs(newX - surfaceSize.x) + Math.abs(newY - surfaceSize.y);
                float ratio = (float) newY / (float) newX;
                Log.e(TAG, "ratio = " + ratio);
                // Strict < keeps the first of equal differences. A null return sends
                // surfaceCreated to its view-size fallback.
                if ((newDiff < diff && ratio != 0.75f)) {
                    bestX = newX;
                    bestY = newY;
                    diff = newDiff;
                }
            }

        }

        if (bestX > 0 && bestY > 0) {
            return new Point(bestX, bestY);
        }

        return null;
    }
}
