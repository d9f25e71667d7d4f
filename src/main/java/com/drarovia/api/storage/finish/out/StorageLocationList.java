/*
 * Wraps a list of finished-goods storage locations in a single object.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;

import java.util.List;

public class StorageLocationList {
    /**
     * The list is stored and returned by reference, with no copy and no empty default, so it is
     * null until set.
     */
    private List<FinishedStorageLocation> finishedStorageLocations;

    public List<FinishedStorageLocation> getFinishedStorageLocations() {
        return finishedStorageLocations;
    }

    public void setFinishedStorageLocations(List<FinishedStorageLocation> finishedStorageLocations) {
        this.finishedStorageLocations = finishedStorageLocations;
    }
}
