package com.drarovia.api.produce.out;

import java.io.Serializable;

public class FillingProductScrap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sort;
    private Long id;
    private String operation;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
