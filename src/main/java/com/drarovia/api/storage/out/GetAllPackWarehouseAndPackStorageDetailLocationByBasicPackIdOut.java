/*
 * Serializable pair of one PackStorageDetailLocation and a list of PackWarehouse records, returned
 * together in one object.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackWarehouseAndPackStorageDetailLocationByBasicPackIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A single location, not a list; it is null until set and independent of the warehouse list.
     */
    private PackStorageDetailLocation packStorageDetailLocation;

    /**
     * Stored by reference; nothing here links its entries to the location above.
     */
    private List<PackWarehouse> packWarehouses;

    public PackStorageDetailLocation getPackStorageDetailLocation() {
        return packStorageDetailLocation;
    }

    public void setPackStorageDetailLocation(PackStorageDetailLocation packStorageDetailLocation) {
        this.packStorageDetailLocation = packStorageDetailLocation;
    }

    public List<PackWarehouse> getPackWarehouses() {
        return packWarehouses;
    }

    public void setPackWarehouses(List<PackWarehouse> packWarehouses) {
        this.packWarehouses = packWarehouses;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
