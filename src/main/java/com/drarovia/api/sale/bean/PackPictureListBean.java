/*
 * Wraps a list of PackPicture entries in a single object. The list stays null until
 * setPackPictures is called.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.sale.out.PackPicture;

import java.util.List;

public class PackPictureListBean {
    private List<PackPicture> packPictures;

    public List<PackPicture> getPackPictures() {
        return packPictures;
    }

    public void setPackPictures(List<PackPicture> packPictures) {
        this.packPictures = packPictures;
    }
}
