/*
 * Holds one warehouse: id, name, remark, sort, a used flag, an Integer status with its display
 * text, an operation label and the warehouse's areas. init() derives the display fields from the
 * stored ones, so call it after status is set.
 */
package com.drarovia.api.storage.plantraw.out;

import java.io.Serializable;
import java.util.List;

public class PlantrawWarehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private List<PlantrawWarehouseArea> plantrawWarehouseAreas;
    private String name;
    private String remark;
    /**
     * stautsStr is filled only by init() or its setter, and init() never changes status itself.
     */
    private String stautsStr;
    private Integer status;
    /**
     * used and sort are boxed, so either may be null.
     */
    private Boolean used;
    private Integer sort;
    private String operation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<PlantrawWarehouseArea> getPlantrawWarehouseAreas() {
        return plantrawWarehouseAreas;
    }

    public void setPlantrawWarehouseAreas(List<PlantrawWarehouseArea> plantrawWarehouseAreas) {
        this.plantrawWarehouseAreas = plantrawWarehouseAreas;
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

    public String getStautsStr() {
        return stautsStr;
    }

    public void setStautsStr(String stautsStr) {
        this.stautsStr = stautsStr;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void init() {
        // 与仓库设置列表一致：0 为不正常，其余为正常
        if (status != null) {
            // This branch is reached only for a non-null status, so a null status leaves stautsStr
            // as it was. A status of 2 or -1, for example, takes the second label.
            setStautsStr(status == 0 ? "不正常" : "正常");
        }
        // The operation label is set whatever the status is.
        setOperation("详   情");
    }
}
