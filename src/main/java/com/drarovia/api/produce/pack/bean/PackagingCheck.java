package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class PackagingCheck implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long packagingInfoId;
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
