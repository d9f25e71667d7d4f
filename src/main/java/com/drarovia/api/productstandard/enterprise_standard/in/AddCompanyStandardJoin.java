/*
 * Holds a company standard's code, department, name and remark as four string properties,
 * serialized with serialVersionUID 1L. It has the same fields as UpCompanyStandardByIdJoin minus
 * the id, and does no checking, so any of the four may be null or empty when sent.
 */
package com.drarovia.api.productstandard.enterprise_standard.in;

import java.io.Serializable;

public class AddCompanyStandardJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String department;
    private String name;
    private String remark;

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
}
