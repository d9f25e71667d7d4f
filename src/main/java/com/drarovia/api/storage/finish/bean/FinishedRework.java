package com.drarovia.api.storage.finish.bean;

import java.io.Serializable;

public class FinishedRework implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String operation;
    private Integer sort;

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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
