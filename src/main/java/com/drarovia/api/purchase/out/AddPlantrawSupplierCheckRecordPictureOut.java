/*
 * Serializable result that wraps a list of PlantrawSupplierCheckRecordPicture entries. The setter
 * stores the given list and the getter hands back that same reference, with no copying and no null
 * handling.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

public class AddPlantrawSupplierCheckRecordPictureOut implements Serializable {
    private List<PlantrawSupplierCheckRecordPicture> plantrawSupplierCheckRecordPictureList;

    public List<PlantrawSupplierCheckRecordPicture> getPlantrawSupplierCheckRecordPictureList() {
        return plantrawSupplierCheckRecordPictureList;
    }

    public void setPlantrawSupplierCheckRecordPictureList(List<PlantrawSupplierCheckRecordPicture> plantrawSupplierCheckRecordPictureList) {
        this.plantrawSupplierCheckRecordPictureList = plantrawSupplierCheckRecordPictureList;
    }
}
