package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class HalfWarehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private List<HalfWarehouseArea> halfWarehouseAreas;
    private String name;
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<HalfWarehouseArea> getHalfWarehouseAreas() {
        return halfWarehouseAreas;
    }

    public void setHalfWarehouseAreas(List<HalfWarehouseArea> halfWarehouseAreas) {
        this.halfWarehouseAreas = halfWarehouseAreas;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
