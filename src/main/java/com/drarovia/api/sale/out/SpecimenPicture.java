/*
 * Carries one specimen picture entry, an id and the specimenImg string, with plain accessors only.
 */
package com.drarovia.api.sale.out;

public class SpecimenPicture {
    private Long id;
    private String specimenImg;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSpecimenImg() {
        return specimenImg;
    }

    public void setSpecimenImg(String specimenImg) {
        this.specimenImg = specimenImg;
    }
}
