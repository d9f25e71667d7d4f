package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class PackagingScrap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer sort;
    private Integer checkStatus;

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

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }
}
