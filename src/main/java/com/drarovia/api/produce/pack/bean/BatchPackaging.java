package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class BatchPackaging implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sort;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
