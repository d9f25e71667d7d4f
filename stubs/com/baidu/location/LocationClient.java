// Stand-in for the Baidu location client (not served): a device without a location fix, so no
// listener ever receives a location.
package com.baidu.location;

public class LocationClient {
    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
    }

    public void stop() {
    }
}
