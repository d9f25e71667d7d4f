/*
 * Groups several AddPackPictureJoin entries into one list field. The field has package access and
 * stays null until it is set.
 */
package com.drarovia.api.sale.in;

import java.util.List;

public class AddPackPictureListJoin {
    List<AddPackPictureJoin> packPictures;

    public List<AddPackPictureJoin> getPackPictures() {
        return packPictures;
    }

    public void setPackPictures(List<AddPackPictureJoin> packPictures) {
        this.packPictures = packPictures;
    }
}
