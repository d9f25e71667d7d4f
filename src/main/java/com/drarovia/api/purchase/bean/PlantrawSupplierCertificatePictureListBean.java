/*
 * Wraps a list of PlantrawSupplierCertificatePicture items in one bean so the list can be set or
 * read as a single value.
 */
package com.drarovia.api.purchase.bean;

import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;

import java.util.List;

public class PlantrawSupplierCertificatePictureListBean {
    /**
     * Starts null; the setter stores the caller's list itself, so later changes to that list show
     * through the getter.
     */
    private List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures;

    public List<PlantrawSupplierCertificatePicture> getPlantrawSupplierCertificatePictures() {
        return plantrawSupplierCertificatePictures;
    }

    public void setPlantrawSupplierCertificatePictures(List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures) {
        this.plantrawSupplierCertificatePictures = plantrawSupplierCertificatePictures;
    }
}
