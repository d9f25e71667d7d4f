/*
 * Holds production batches together with material storage details in one object. The two lists are
 * independent: nothing pairs their entries by position or id, and either may be null or of a
 * different length.
 */
package com.drarovia.api.produce.compound.bean;

import com.drarovia.api.produce.compound.out.PlantrawStorage;
import com.drarovia.api.produce.compound.out.ProductBatch;

import java.util.List;

public class ReceiveProductionBatch {

    private List<ProductBatch> productionBatches;
    private List<PlantrawStorage> plantrawStorageDetails;

    public List<ProductBatch> getProductionBatches() {
        return productionBatches;
    }

    public void setProductionBatches(List<ProductBatch> productionBatches) {
        this.productionBatches = productionBatches;
    }

    public List<PlantrawStorage> getPlantrawStorageDetails() {
        return plantrawStorageDetails;
    }

    public void setPlantrawStorageDetails(List<PlantrawStorage> plantrawStorageDetails) {
        this.plantrawStorageDetails = plantrawStorageDetails;
    }
}
