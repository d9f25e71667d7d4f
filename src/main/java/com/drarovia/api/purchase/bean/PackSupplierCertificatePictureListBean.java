/*
 * Wraps a list of PackSupplierCertificatePicture items in one bean, so the whole list can be set
 * or read as a single value.
 */
package com.drarovia.api.purchase.bean;

import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;

import java.util.List;

public class PackSupplierCertificatePictureListBean {
    /**
     * Null until the setter runs; the list is stored as given, not copied.
     */
    private List<PackSupplierCertificatePicture> packSupplierCertificatePictures;

    public List<PackSupplierCertificatePicture> getPackSupplierCertificatePictures() {
        return packSupplierCertificatePictures;
    }

    public void setPackSupplierCertificatePictures(List<PackSupplierCertificatePicture> packSupplierCertificatePictures) {
        this.packSupplierCertificatePictures = packSupplierCertificatePictures;
    }
}
