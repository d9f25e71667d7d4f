/*
 * Plain holder, not Serializable, for a list of PackStorageDetail records; the list is stored and
 * returned by reference without copying.
 */
package com.drarovia.api.storage.out;

import java.util.List;

public class GetAllPackStorageDetailByBasicPackIdOut {

    private List<PackStorageDetail> packStorageDetails;

    public List<PackStorageDetail> getPackStorageDetails() {
        return packStorageDetails;
    }

    public void setPackStorageDetails(List<PackStorageDetail> packStorageDetails) {
        this.packStorageDetails = packStorageDetails;
    }
}
