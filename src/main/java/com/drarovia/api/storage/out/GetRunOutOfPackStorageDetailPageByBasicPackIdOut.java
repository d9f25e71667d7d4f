/*
 * Carries one page of pack storage detail rows for a basic pack, together with a total count.
 * Nothing here filters the rows or derives the total, so both come from the caller as given.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetRunOutOfPackStorageDetailPageByBasicPackIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PackStorageDetail> packStorageDetails;
    /**
     * Boxed Integer, null until set.
     */
    private Integer total;

    public List<PackStorageDetail> getPackStorageDetails() {
        return packStorageDetails;
    }

    public void setPackStorageDetails(List<PackStorageDetail> packStorageDetails) {
        this.packStorageDetails = packStorageDetails;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
