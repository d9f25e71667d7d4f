package com.drarovia.api.storage.plantraw.out;

import com.drarovia.api.annotate.product_stander.EnterpriseStandardAnnotation;
import java.io.Serializable;
import java.util.List;

public class PlantrawWarehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private List<PlantrawWarehouseArea> plantrawWarehouseAreas;
    private String name;
    private String remark;
    private String stautsStr;
    private Integer status;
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
        if (status != null) {
            if (status == EnterpriseStandardAnnotation.NORMAL.status) {
                setStautsStr(EnterpriseStandardAnnotation.NORMAL.name);
            } else if (status == EnterpriseStandardAnnotation.UN_NORMAL.status) {
                setStautsStr(EnterpriseStandardAnnotation.UN_NORMAL.name);
            } else if (status == EnterpriseStandardAnnotation.FAIL.status) {
                setStautsStr(EnterpriseStandardAnnotation.FAIL.name);
            }
        }
        setOperation("详   情");
    }
}
