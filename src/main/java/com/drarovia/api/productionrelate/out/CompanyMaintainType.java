/*
 * Serializable maintenance type holding id, name, remark, status and its display text, a sort
 * position, a used flag, an operation label preset to 详情, and the list of CompanyMaintainItem rows
 * it owns. statusStr is stored apart from status and is not computed from it here. No
 * serialVersionUID is declared, so changing the fields changes the computed one.
 */
package com.drarovia.api.productionrelate.out;

import java.io.Serializable;
import java.util.List;

public class CompanyMaintainType implements Serializable {
    private Long id;
    private String name;
    private String remark;
    private Integer status;
    /**
     * The list is stored and returned as the same object, not copied, so changes made through the
     * list returned by the getter show up in this instance.
     */
    private List<CompanyMaintainItem> companyMaintainItems;
    private int sort;
    private String statusStr;
    /**
     * Boolean wrapper that is null when unset, so unboxing it in a condition throws
     * NullPointerException.
     */
    private Boolean used;
    private String operation = "详情";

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

    public List<CompanyMaintainItem> getCompanyMaintainItems() {
        return companyMaintainItems;
    }

    public void setCompanyMaintainItems(List<CompanyMaintainItem> companyMaintainItems) {
        this.companyMaintainItems = companyMaintainItems;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
