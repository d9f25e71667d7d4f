/*
 * A tree node for an organization unit. Each node holds its own name, id, companyId, remark,
 * status, sort value and create date, plus a childs list of nested nodes and a list of CompanyRole
 * entries. Unlike Company, the *Str getters here return only what was set, with nothing derived
 * from scanConfectStatus, remark or createDate.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class CompanyOrganization {
    private String name;
    private Long id;
    /**
     * Nests the same type, so a tree of any depth is built by setting a list on each node. A leaf
     * may hold either null or an empty list.
     */
    private List<CompanyOrganization> childs;
    /**
     * A boxed Integer whose text form is held separately in scanConfectStatusStr, and setting one
     * does not update the other.
     */
    private Integer scanConfectStatus;
    private List<CompanyRole> companyRoles;
    private String remark;
    private Long companyId;
    private Long createDate;
    private String remarkStr;
    private String scanConfectStatusStr;
    /**
     * A primitive int, so a node whose sort is never set reads 0 rather than null and ties with
     * any node given 0 explicitly.
     */
    private int sort;
    private String createDateStr;
    private String aOperation = "修改";//产线管理的操作按钮

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<CompanyOrganization> getChilds() {
        return childs;
    }

    public void setChilds(List<CompanyOrganization> childs) {
        this.childs = childs;
    }

    public Integer getScanConfectStatus() {
        return scanConfectStatus;
    }

    public void setScanConfectStatus(Integer scanConfectStatus) {
        this.scanConfectStatus = scanConfectStatus;
    }

    public List<CompanyRole> getCompanyRoles() {
        return companyRoles;
    }

    public void setCompanyRoles(List<CompanyRole> companyRoles) {
        this.companyRoles = companyRoles;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getRemarkStr() {
        return remarkStr;
    }

    public void setRemarkStr(String remarkStr) {
        this.remarkStr = remarkStr;
    }

    public String getScanConfectStatusStr() {
        return scanConfectStatusStr;
    }

    public void setScanConfectStatusStr(String scanConfectStatusStr) {
        this.scanConfectStatusStr = scanConfectStatusStr;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }
}
