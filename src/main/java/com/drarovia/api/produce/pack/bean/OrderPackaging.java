package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class OrderPackaging implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer allowPackagingStatus;
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAllowPackagingStatus() {
        return allowPackagingStatus;
    }

    public void setAllowPackagingStatus(Integer allowPackagingStatus) {
        this.allowPackagingStatus = allowPackagingStatus;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
