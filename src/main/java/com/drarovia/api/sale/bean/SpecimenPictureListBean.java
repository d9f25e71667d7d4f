/*
 * Wraps a list of SpecimenPicture entries in a single object. The list stays null until
 * setSpecimenPictures is called, so readers must allow for null.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.sale.out.SpecimenPicture;

import java.util.List;

public class SpecimenPictureListBean {
    private List<SpecimenPicture> specimenPictures;

    public List<SpecimenPicture> getSpecimenPictures() {
        return specimenPictures;
    }

    public void setSpecimenPictures(List<SpecimenPicture> specimenPictures) {
        this.specimenPictures = specimenPictures;
    }
}
