/*
 * Mutable holder for a single logoImg string, which its accessors pass through unchanged.
 */
package com.drarovia.api.system.bean;

public class GetCompanyLogoImgOut {
    private String logoImg;

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }
}
