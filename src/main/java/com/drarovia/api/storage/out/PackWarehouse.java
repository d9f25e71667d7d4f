package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class PackWarehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private List<PackWarehouseArea> packWarehouseAreas;
    private String name;
    private String remark;
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<PackWarehouseArea> getPackWarehouseAreas() {
        return packWarehouseAreas;
    }

    public void setPackWarehouseAreas(List<PackWarehouseArea> packWarehouseAreas) {
        this.packWarehouseAreas = packWarehouseAreas;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
