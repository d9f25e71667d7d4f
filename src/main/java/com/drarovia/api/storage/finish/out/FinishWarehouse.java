package com.drarovia.api.storage.finish.out;

import java.io.Serializable;
import java.util.List;

public class FinishWarehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private List<FinishWarehouseArea> finishedWarehouseAreas;
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FinishWarehouseArea> getFinishedWarehouseAreas() {
        return finishedWarehouseAreas;
    }

    public void setFinishedWarehouseAreas(List<FinishWarehouseArea> finishedWarehouseAreas) {
        this.finishedWarehouseAreas = finishedWarehouseAreas;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
