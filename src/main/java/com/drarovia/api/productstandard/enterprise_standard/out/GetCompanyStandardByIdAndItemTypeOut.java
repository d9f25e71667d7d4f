/*
 * Describes a company standard together with its item list: name, code, department, remark, a
 * status and a type, a fallcause text, two Long date fields, a use flag and the CompanyItem
 * entries, all as serializable get/set properties. The CompanyItem used here comes from the entity
 * package, not the class of the same name in the standard package.
 */
package com.drarovia.api.productstandard.enterprise_standard.out;

import com.drarovia.api.productstandard.standard.entity.CompanyItem;
import java.io.Serializable;
import java.util.List;

public class GetCompanyStandardByIdAndItemTypeOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so a caller must check before iterating.
     */
    private List<CompanyItem> companyItems;
    private String name;
    private String remark;
    private Integer status;
    private String code;
    private String department;
    private String fallcause;
    /**
     * Dates are held as bare Long numbers with no unit or zone fixed here; null means unset.
     */
    private Long takeDate;
    /**
     * Boxed Boolean with getUse rather than isUse; it can be null, so unboxing it in a condition
     * throws NullPointerException.
     */
    private Boolean use;
    private Long dieDate;
    private Integer type;

    public List<CompanyItem> getCompanyItems() {
        return companyItems;
    }

    public void setCompanyItems(List<CompanyItem> companyItems) {
        this.companyItems = companyItems;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public Long getTakeDate() {
        return takeDate;
    }

    public void setTakeDate(Long takeDate) {
        this.takeDate = takeDate;
    }

    public Boolean getUse() {
        return use;
    }

    public void setUse(Boolean use) {
        this.use = use;
    }

    public Long getDieDate() {
        return dieDate;
    }

    public void setDieDate(Long dieDate) {
        this.dieDate = dieDate;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
