package com.drarovia.api.bean.scan;

public class ScaleMaterialQrCodeBean {
    private Long f;
    private Long i;

    public Long getF() {
        return f;
    }

    public void setF(Long f) {
        this.f = f;
    }

    public Long getI() {
        return i;
    }

    public void setI(Long i) {
        this.i = i;
    }
}
