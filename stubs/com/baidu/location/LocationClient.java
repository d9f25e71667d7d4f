// Stand-in for the Baidu location client (not served): a device without a location fix, so no
// listener ever receives a location.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
    }

    public void stop() {
    }
}
