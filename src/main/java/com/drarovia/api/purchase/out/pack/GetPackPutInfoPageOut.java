/*
 * Pairs an int total with a list of PackPutInfo rows.
 */
package com.drarovia.api.purchase.out.pack;

import java.util.List;

public class GetPackPutInfoPageOut {
    /**
     * Set independently of the list below and not checked against it; as a primitive it defaults
     * to 0.
     */
    private int total;
    private List<PackPutInfo> packPutInfos;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PackPutInfo> getPackPutInfos() {
        return packPutInfos;
    }

    public void setPackPutInfos(List<PackPutInfo> packPutInfos) {
        this.packPutInfos = packPutInfos;
    }
}
