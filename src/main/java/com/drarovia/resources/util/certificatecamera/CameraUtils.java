/*
 * Opens a camera through the android.hardware.Camera API. It prefers the first back-facing camera
 * by index and turns any RuntimeException into a null result.
 */
package com.drarovia.resources.util.certificatecamera;

import android.hardware.Camera;

/**
 * 相机工具类
 */
public class CameraUtils {

    /**
     * 打开后置摄像头，没有后置时打开第一个摄像头；无法打开(无摄像头或被占用)时返回 null
     */
    public static Camera openCamera() {
        try {
            int count = Camera.getNumberOfCameras();
            // One CameraInfo is reused, and getCameraInfo overwrites it on each pass.
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return Camera.open(i);
                }
            }
            // No back camera found: index 0 is opened; with zero cameras the result is null.
            return count > 0 ? Camera.open(0) : null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
