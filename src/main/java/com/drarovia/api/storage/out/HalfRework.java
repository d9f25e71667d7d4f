package com.drarovia.api.storage.out;

import java.io.Serializable;

public class HalfRework implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sort;
    private Long id;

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
}
