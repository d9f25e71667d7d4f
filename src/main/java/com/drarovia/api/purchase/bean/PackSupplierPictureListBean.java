/*
 * Wraps a list of PackSupplierPicture items in one bean so the list can be handed around as a
 * single object.
 */
package com.drarovia.api.purchase.bean;

import com.drarovia.api.purchase.out.PackSupplierPicture;

import java.util.List;

public class PackSupplierPictureListBean {
    /**
     * Null until set; the setter keeps the given list reference.
     */
    private List<PackSupplierPicture> packSupplierPictures;

    public List<PackSupplierPicture> getPackSupplierPictures() {
        return packSupplierPictures;
    }

    public void setPackSupplierPictures(List<PackSupplierPicture> packSupplierPictures) {
        this.packSupplierPictures = packSupplierPictures;
    }
}
