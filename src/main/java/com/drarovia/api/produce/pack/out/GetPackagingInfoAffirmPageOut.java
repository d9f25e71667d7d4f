/*
 * Holds one page of PackagingInfo records for the affirm listing, plus a total count. The two are
 * set independently, and nothing ties the total to the list size.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.PackagingInfo;
import java.io.Serializable;
import java.util.List;

public class GetPackagingInfoAffirmPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PackagingInfo> packagingInfos;
    private Integer total;

    public List<PackagingInfo> getPackagingInfos() {
        return packagingInfos;
    }

    public void setPackagingInfos(List<PackagingInfo> packagingInfos) {
        this.packagingInfos = packagingInfos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
