/*
 * Wraps the list of PackagingInfo records returned for one order packaging id. The list is stored
 * by reference, carries no total, and may be null when it is never set.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.PackagingInfo;
import java.io.Serializable;
import java.util.List;

public class GetAllPackagingInfoByOrderPackagingIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PackagingInfo> packagingInfos;

    public List<PackagingInfo> getPackagingInfos() {
        return packagingInfos;
    }

    public void setPackagingInfos(List<PackagingInfo> packagingInfos) {
        this.packagingInfos = packagingInfos;
    }
}
