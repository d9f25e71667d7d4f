package com.drarovia.api.produce.bean;

import java.io.Serializable;

public class FillingStepBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean enable;
    private String operation;
    private Integer sort;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
