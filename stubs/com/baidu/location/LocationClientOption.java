// Stand-in for the Baidu location client's options (not served): the client never gets a fix, so
// no option changes anything.
package com.baidu.location;

public class LocationClientOption {
    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
