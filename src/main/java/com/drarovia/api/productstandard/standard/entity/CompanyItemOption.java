package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;

public class CompanyItemOption implements Serializable {
    private static final long serialVersionUID = 1L;

    private String resultValue;
    private Integer resultType;
    private boolean check;

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
