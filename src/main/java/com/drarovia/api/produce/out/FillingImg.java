/*
 * Pairs an image string with an id. Both start null and are set independently, and this class
 * neither checks nor loads the image content.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class FillingImg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fillingImg;
    private Long id;

    public String getFillingImg() {
        return fillingImg;
    }

    public void setFillingImg(String fillingImg) {
        this.fillingImg = fillingImg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
