package com.drarovia.api.bean.scan;

public class PlantrawQrCodeBean {
    private Long i;
    private String p;

    public Long getI() {
        return i;
    }

    public void setI(Long i) {
        this.i = i;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
