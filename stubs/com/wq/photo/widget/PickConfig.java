// Stand-in for the wq photo picker's PickConfig (not served). build() opens PickPhotoActivity for
// result; the chosen paths come back as an ArrayList<String> under "data". Camera, crop and colour
// settings are accepted and not used.
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

public class PickConfig {
    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;
    public static final String EXTRA_MAX_SIZE = "max_pick_size";
    public static final String EXTRA_PICK_MODE = "pick_mode";
    public static final int PICK_REQUEST_CODE = 10607;

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private int maxPickSize = 1;
        private int pickMode = MODE_SINGLE_PICK;
        private int requestCode = PICK_REQUEST_CODE;

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder isneedcamera(boolean needCamera) {
            return this;
        }

        public Builder isneedcrop(boolean needCrop) {
            return this;
        }

        public Builder isSqureCrop(boolean squareCrop) {
            return this;
        }

        public Builder spanCount(int spanCount) {
            return this;
        }

        public Builder actionBarcolor(int color) {
            return this;
        }

        public Builder statusBarcolor(int color) {
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            return this;
        }

        public void build() {
            Context context = fragment != null ? fragment.getContext() : activity;
            Intent intent = new Intent(context, PickPhotoActivity.class)
                    .putExtra(EXTRA_MAX_SIZE, maxPickSize)
                    .putExtra(EXTRA_PICK_MODE, pickMode);
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
