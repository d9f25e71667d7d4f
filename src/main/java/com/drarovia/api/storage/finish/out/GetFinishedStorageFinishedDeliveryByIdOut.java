package com.drarovia.api.storage.finish.out;

import java.io.Serializable;

public class GetFinishedStorageFinishedDeliveryByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer sort;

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
