/*
 * Opens the system share chooser for one file. Builder collects the activity, MIME type, file Uri
 * and an optional request code. shareBySystem turns file paths into FileProvider content Uris,
 * grants read permission and starts the chooser, waiting for a result when a request code was set.
 */
package com.drarovia.resources.view.sharefile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调用系统分享：new Share.Builder(activity).setContentType(...).setShareFileUri(...).build().shareBySystem()
 */
public class Share {

    /** 与清单中 FileProvider 的 authority 一致 */
    private static final String AUTHORITY = "com.drarovia.zhuangsu.fileprovider";

    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final int requestCode;

    private Share(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.requestCode = builder.requestCode;
    }

    /**
     * 打开系统分享选择框；文件路径会转为 FileProvider 的 content Uri
     */
    public void shareBySystem() {
        // Without an activity or a Uri, nothing happens.
        if (activity == null || shareFileUri == null) return;
        Uri uri = shareFileUri;
        if (TextUtils.isEmpty(uri.getScheme()) || "file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri without holding its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        // -1 is the Builder default and means no result is wanted.
        if (requestCode != -1) {
            activity.startActivityForResult(chooser, requestCode);
        } else {
            activity.startActivity(chooser);
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Defaults to ShareContentType.FILE when setContentType is never called.
         */
        private String contentType = ShareContentType.FILE;
        private Uri shareFileUri;
        private int requestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(@ShareContentType String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Share build() {
            return new Share(this);
        }
    }
}
