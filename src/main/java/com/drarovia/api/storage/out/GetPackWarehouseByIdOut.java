/*
 * Holds one pack warehouse looked up by id: its name, a status code, a remark, a used flag and its
 * list of areas. Every field is a plain value set by the caller and returned unchanged.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackWarehouseByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Status is an Integer code with no meanings defined here, and it may be null.
     */
    private Integer status;
    private Long id;
    private String name;
    /**
     * The area list is kept by reference exactly as passed in.
     */
    private List<PackWarehouseArea> packWarehouseAreas;
    private String remark;
    /**
     * A boxed Boolean, so null must be handled separately from false by readers.
     */
    private Boolean used;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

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

    public List<PackWarehouseArea> getPackWarehouseAreas() {
        return packWarehouseAreas;
    }

    public void setPackWarehouseAreas(List<PackWarehouseArea> packWarehouseAreas) {
        this.packWarehouseAreas = packWarehouseAreas;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }
}
