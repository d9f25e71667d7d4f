/*
 * Runs permission requests through PermissionX for an activity or a fragment and reports the
 * outcome through this package's two callbacks. All permissions granted leads to
 * PermissionCallBack. Otherwise the denied list is turned into a Chinese prompt title, which is
 * handed to PermissionDeniedCallback. The static flag isRequestPermission is shared by every call.
 * Each request sets it to true, and it is cleared after the settings dialog or the denied
 * callback, so overlapping requests see each other's state. checkPermission reads the Application
 * stored by JndPermission.init, so init has to run first.
 */
package com.drarovia.jndpermission;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarovia.jndpermission.callback.PermissionCallBack;
import com.drarovia.jndpermission.callback.PermissionDeniedCallback;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public class JndPermissionUtil {

    // 每次只能请求一个权限的对话框
    private static boolean isRequestPermission = true;

    /**
     * Requests all the given permissions at once. The result goes to exactly one of the two
     * callbacks, and either callback may be null, in which case that outcome is silently dropped.
     */
    public static void checkPermissionAndApply(FragmentActivity activity, PermissionCallBack permissionCallBack, PermissionDeniedCallback permissionDeniedCallback, String... permissions) {
        // Re-arms the shared flag so that this request may show its settings dialog even if an
        // earlier request cleared it.
        isRequestPermission = true;
        PermissionX.init(activity)
                .permissions(permissions)
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        // PermissionX calls this for denied permissions the user has to enable in
                        // app settings. The flag limits the dialog to one showing until the next
                        // checkPermissionAndApply call re-arms it.
                        if (isRequestPermission) {
                            scope.showForwardToSettingsDialog(
                                    deniedList,
                                    "您需要去应用程序设置当中，手动开启权限",
                                    "我已明白"
                                    );
                            // Clearing here also means a later forward in the same request shows
                            // nothing.
                            isRequestPermission = false;
                        }
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {

                        // The granted callback runs only when every permission was granted and a
                        // callback was supplied. Any denial goes to the denied-prompt
                        // branch.
                        if (allGranted) {
                            if (permissionCallBack != null) {
                                permissionCallBack.call(allGranted);
                            }
                        } else {
                            // Builds a list of human-readable labels for the denied permissions,
                            // joined by "、", and counts how many were recognised.
                            StringBuilder stringBuilder = new StringBuilder();
                            int count = 0;
                            // Only the five permissions in the switch add a label and raise count;
                            // any other denied permission is skipped without a trace in the title.
                            for (int i = 0; i < deniedList.size(); i++) {
                                switch (deniedList.get(i)) {
                                    case Manifest.permission.INTERNET:
                                        count++;
                                        // The first recognised label goes in without a separator,
                                        // and each later one is prefixed with "、". Checking for an
                                        // empty builder decides which case applies.
                                        if (TextUtils.isEmpty(stringBuilder.toString())) {
                                            stringBuilder.append("网络访问");
                                        } else {
                                            stringBuilder.append("、网络访问");
                                        }
                                        break;
                                    case Manifest.permission.CAMERA:
                                        count++;
                                        if (TextUtils.isEmpty(stringBuilder.toString())) {
                                            stringBuilder.append("摄像头");
                                        } else {
                                            stringBuilder.append("、摄像头");
                                        }
                                        break;
                                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                                        count++;
                                        if (TextUtils.isEmpty(stringBuilder.toString())) {
                                            stringBuilder.append("定位");
                                        } else {
                                            stringBuilder.append("、定位");
                                        }
                                        break;
                                    case Manifest.permission.READ_PHONE_STATE:
                                        count++;
                                        if (TextUtils.isEmpty(stringBuilder.toString())) {
                                            stringBuilder.append("设备状态");
                                        } else {
                                            stringBuilder.append("、设备状态");
                                        }
                                        break;
                                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                                        count++;
                                        if (TextUtils.isEmpty(stringBuilder.toString())) {
                                            stringBuilder.append("文件存储");
                                        } else {
                                            stringBuilder.append("、文件存储");
                                        }
                                        break;
                                }
                            }
                            // The suffix depends on count. For example, CAMERA and
                            // ACCESS_COARSE_LOCATION denied gives count 2, so "等权限…" is appended.
                            // One recognised permission, or none, gets "权限…".
                            if (count > 1) {
                                stringBuilder.append("等权限,才能使用此功能");
                            } else {
                                stringBuilder.append("权限,才能使用此功能");
                            }
                            // Worked example: denied CAMERA plus ACCESS_COARSE_LOCATION yields
                            // "需授权摄像头、定位等权限,才能使用此功能". If none of the denied permissions is
                            // recognised, the title is just "需授权权限,才能使用此功能".
                            String title = String.format("%s%s", "需授权", stringBuilder.toString());
                            if (permissionDeniedCallback != null) {
                                permissionDeniedCallback.callback(title, deniedList);
                            }
                            // Cleared after reporting a denial, so the settings dialog is not
                            // shown again until the next request re-arms the flag.
                            isRequestPermission = false;
                        }
                    }
                });

    }

    /**
     * Fragment variant of the request. Unlike the activity overload, it builds and reports the
     * denied title only when showTips is true.
     */
    public static void checkPermissionAndApply(Fragment fragment, PermissionCallBack permissionCallBack, PermissionDeniedCallback permissionDeniedCallback, boolean showTips, String... permissions) {
        isRequestPermission = true;
        PermissionX.init(fragment)
                .permissions(permissions)
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        if (isRequestPermission) {
                            scope.showForwardToSettingsDialog(
                                    deniedList,
                                    "您需要去应用程序设置当中，手动开启权限",
                                    "我已明白"
                                    );
                            isRequestPermission = false;
                        }
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            if (permissionCallBack != null) {
                                permissionCallBack.call(allGranted);
                            }
                        } else {
                            // When showTips is false, a denial produces no callback at all and the
                            // shared flag is left as it was.
                            if (showTips) {
                                StringBuilder stringBuilder = new StringBuilder();
                                int count = 0;
                                for (int i = 0; i < deniedList.size(); i++) {
                                    switch (deniedList.get(i)) {
                                        case Manifest.permission.INTERNET:
                                            count++;
                                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                                stringBuilder.append("网络访问");
                                            } else {
                                                stringBuilder.append("、网络访问");
                                            }
                                            break;
                                        case Manifest.permission.CAMERA:
                                            count++;
                                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                                stringBuilder.append("摄像头");
                                            } else {
                                                stringBuilder.append("、摄像头");
                                            }
                                            break;
                                        case Manifest.permission.ACCESS_COARSE_LOCATION:
                                            count++;
                                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                                stringBuilder.append("定位");
                                            } else {
                                                stringBuilder.append("、定位");
                                            }
                                            break;
                                        case Manifest.permission.READ_PHONE_STATE:
                                            count++;
                                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                                stringBuilder.append("设备状态");
                                            } else {
                                                stringBuilder.append("、设备状态");
                                            }
                                            break;
                                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                                            count++;
                                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                                stringBuilder.append("文件存储");
                                            } else {
                                                stringBuilder.append("、文件存储");
                                            }
                                            break;
                                    }
                                }
                                if (count > 1) {
                                    stringBuilder.append("等权限,才能使用此功能");
                                } else {
                                    stringBuilder.append("权限,才能使用此功能");
                                }
                                String title = String.format("%s%s", "需授权", stringBuilder.toString());
                                if (permissionDeniedCallback != null) {
                                    permissionDeniedCallback.callback(title, deniedList);
                                }
                                isRequestPermission = false;
                            }
                        }
                    }
                });

    }

    /**
     * 这个权限验证是否通过
     *
     * @param permission
     * @return
     */
    public static boolean checkPermission(String permission) {
        // Checks the current grant state against the statically stored Application without asking
        // the user. It depends on JndPermission.init having been called earlier.
        return PermissionX.isGranted(JndPermission.jndPermissionApplication, permission);
    }
}
