/*
 * Serializable result whose field name speaks of supplier checks but whose type is a list of
 * PlantrawSupplierCheckRecordDetail entries. The getter returns the stored list exactly as it was
 * set.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPlantrawSupplierCheckOut implements Serializable{
    private List<PlantrawSupplierCheckRecordDetail> plantrawSupplierChecks;

    public List<PlantrawSupplierCheckRecordDetail> getPlantrawSupplierChecks() {
        return plantrawSupplierChecks;
    }

    public void setPlantrawSupplierChecks(List<PlantrawSupplierCheckRecordDetail> plantrawSupplierChecks) {
        this.plantrawSupplierChecks = plantrawSupplierChecks;
    }
}
