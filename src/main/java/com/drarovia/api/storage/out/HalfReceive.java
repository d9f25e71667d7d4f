package com.drarovia.api.storage.out;

import java.io.Serializable;

public class HalfReceive implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer checkStatus;
    private Long id;
    private Integer sort;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
