/*
 * Wraps a single specimen image string, so ProductProductionDetail can hold a list of pictures. It
 * has no logic beyond get and set.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

public class ProductPicture implements Serializable {
    private static final long serialVersionUID = 1L;

    private String specimenImg;

    public String getSpecimenImg() {
        return specimenImg;
    }

    public void setSpecimenImg(String specimenImg) {
        this.specimenImg = specimenImg;
    }
}
