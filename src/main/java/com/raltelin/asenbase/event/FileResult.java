/*
 * Parcelable holder for a chosen file path, so the path can be passed in a Bundle or Intent.
 */
package com.raltelin.asenbase.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件选择结果，path 为所选文件的路径
 */
public class FileResult implements Parcelable {

    private String path;

    public FileResult(String path) {
        this.path = path;
    }

    protected FileResult(Parcel in) {
        // Reads back the single string that writeToParcel writes; the two must stay in the same
        // order if fields are added.
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    /**
     * Android rebuilds the object from a Parcel through this static field, which Parcelable
     * requires.
     */
    public static final Creator<FileResult> CREATOR = new Creator<FileResult>() {
        @Override
        public FileResult createFromParcel(Parcel in) {
            return new FileResult(in);
        }

        @Override
        public FileResult[] newArray(int size) {
            return new FileResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
