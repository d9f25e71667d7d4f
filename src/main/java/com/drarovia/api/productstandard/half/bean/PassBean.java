package com.drarovia.api.productstandard.half.bean;

import java.io.Serializable;

public class PassBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer result;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
