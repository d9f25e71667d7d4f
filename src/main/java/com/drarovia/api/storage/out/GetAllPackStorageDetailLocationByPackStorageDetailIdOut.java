/*
 * Serializable wrapper for a list of PackStorageDetailLocation entries, with a fixed serialization
 * version of 1L.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackStorageDetailLocationByPackStorageDetailIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PackStorageDetailLocation> packStorageDetailLocations;

    public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
        return packStorageDetailLocations;
    }

    /**
     * Keeps the passed list reference itself; null is accepted and returned by the getter.
     */
    public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
        this.packStorageDetailLocations = packStorageDetailLocations;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
