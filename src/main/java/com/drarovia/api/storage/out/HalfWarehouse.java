/*
 * Carries one warehouse for listing, with its areas nested as a list of HalfWarehouseArea. init()
 * derives only statusStr and the details label, from status. The area list is passed through as
 * set and is not touched.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class HalfWarehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Nested areas. Nothing in this class fills the list, so it stays null unless a caller sets
     * it.
     */
    private List<HalfWarehouseArea> halfWarehouseAreas;
    private String name;
    private Integer sort;
    private String operation;
    private String organizationName;
    private String remark;
    private Integer status;
    private String statusStr;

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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
     * Example: status 1 gives "正常". Status 0, 2 or null give "不正常"; for null, the null check
     * short-circuits before the comparison.
     */
    public void init() {
        // 与仓库详情一致：1 为正常，其余为不正常
        setStatusStr(status != null && status == 1 ? "正常" : "不正常");
        setOperation("详   情");
    }
}
