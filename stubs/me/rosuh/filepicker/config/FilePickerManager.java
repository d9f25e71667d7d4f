// Stand-in for the FilePicker library's manager object (not served): from(activity).forResult(code)
// opens FilePickActivity; the paths of the last pick are held here for obtainData().
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class FilePickerManager {
    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private List<String> dataList = new ArrayList<>();

    public Config from(Activity activity) {
        return new Config(activity);
    }

    public List<String> obtainData() {
        return dataList;
    }

    public void saveData$filepicker_release(List<String> list) {
        dataList = list;
    }

    public static class Config {
        private final Activity activity;

        Config(Activity activity) {
            this.activity = activity;
        }

        public void forResult(int requestCode) {
            activity.startActivityForResult(new Intent(activity, FilePickActivity.class), requestCode);
        }
    }
}
