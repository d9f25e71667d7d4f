// Stand-in for Huawei scan kit's RemoteView (not served): a camera scan view with no camera. It
// shows nothing and never decodes by itself; deliver() hands a scan result to the result callback,
// the way a decoded camera frame would.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private OnResultCallback resultCallback;
    private boolean lightOn;

    private RemoteView(Activity activity) {
        super(activity);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    /**
     * Hands a scan result to the result callback on the main thread.
     */
    public void deliver(HmsScan... result) {
        post(() -> {
            if (resultCallback != null) {
                resultCallback.onResult(result);
            }
        });
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public boolean switchLight() {
        lightOn = !lightOn;
        return lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
