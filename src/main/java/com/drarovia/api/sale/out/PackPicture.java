/*
 * Carries one pack picture, an id and the specimenImg string, with no logic.
 */
package com.drarovia.api.sale.out;

public class PackPicture {
    private String specimenImg;
    private Long id;

    public String getSpecimenImg() {
        return specimenImg;
    }

    public void setSpecimenImg(String specimenImg) {
        this.specimenImg = specimenImg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
