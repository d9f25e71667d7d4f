/*
 * Carries one pack warehouse for listing, with its areas as a list of PackWarehouseArea. init()
 * derives only statusStr and the details label, from status. The name, remark and area list pass
 * through unchanged, and unlike HalfWarehouse there is no organization name.
 */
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
    private String operation;
    private Integer status;
    private String statusStr;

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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Example: status 1 gives "正常". A null status short-circuits the check and, like any other
     * value, gives "不正常".
     */
    public void init() {
        // 与仓库详情一致：1 为正常，其余为不正常
        setStatusStr(status != null && status == 1 ? "正常" : "不正常");
        setOperation("详   情");
    }
}
