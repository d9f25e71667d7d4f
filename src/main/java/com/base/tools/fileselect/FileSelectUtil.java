package com.base.tools.fileselect;

import android.app.Activity;

import me.rosuh.filepicker.config.FilePickerManager;

/**
 * 文件选择：打开文件选择页，结果在 onActivityResult 中以请求码 REQUEST_CODE 返回，
 * 所选路径由 FilePickerManager.INSTANCE.obtainData() 取得
 */
public class FileSelectUtil {

    public static final int REQUEST_CODE = 10401;

    public static void startSearch(Activity activity) {
        FilePickerManager.INSTANCE.from(activity).forResult(REQUEST_CODE);
    }
}
