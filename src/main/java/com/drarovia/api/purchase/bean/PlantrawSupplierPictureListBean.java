/*
 * Wraps a list of PlantrawSupplierPicture items in one bean so the list moves as a single value.
 */
package com.drarovia.api.purchase.bean;

import com.drarovia.api.purchase.out.PlantrawSupplierPicture;

import java.util.List;

public class PlantrawSupplierPictureListBean {
    /**
     * Null until set; the reference is kept as given.
     */
    private List<PlantrawSupplierPicture> plantrawSupplierPictures;

    public List<PlantrawSupplierPicture> getPlantrawSupplierPictures() {
        return plantrawSupplierPictures;
    }

    public void setPlantrawSupplierPictures(List<PlantrawSupplierPicture> plantrawSupplierPictures) {
        this.plantrawSupplierPictures = plantrawSupplierPictures;
    }
}
