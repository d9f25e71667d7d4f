// Stand-in for the Baidu location result (not served): a location without a fix, so no address.
package com.baidu.location;

public class BDLocation {
    private String addrStr;

    public String getAddrStr() {
        return addrStr;
    }
}
