/*
 * Serializable company standard record that, besides its raw fields, holds display strings derived
 * from them: statusStr from status and takeDateStr from takeDate. Both are filled by init or
 * initByEnterprise. Each method reads status and takeDate once, so call it after those are set;
 * later setter calls leave the derived strings stale until it runs again. The two methods differ
 * only in the operation label they store.
 */
package com.drarovia.api.productstandard.standard.entity;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.product_stander.EnterpriseStandardAnnotation;
import java.io.Serializable;

public class CompanyStandard implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer sort;
    private String operation;
    private String code;
    private String department;
    private String name;
    private Integer status;
    private String statusStr;
    private Long takeDate;
    private String takeDateStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getTakeDate() {
        return takeDate;
    }

    public void setTakeDate(Long takeDate) {
        this.takeDate = takeDate;
    }

    public String getTakeDateStr() {
        return takeDateStr;
    }

    public void setTakeDateStr(String takeDateStr) {
        this.takeDateStr = takeDateStr;
    }

    public void init() {
        // A null status skips the mapping and leaves statusStr as it was; so does a status that
        // matches none of the three constants.
        if (status != null) {
            // Each branch copies the name of the constant whose status matches; for example, a
            // status equal to NORMAL.status yields NORMAL.name.
            if (status == EnterpriseStandardAnnotation.NORMAL.status) {
                setStatusStr(EnterpriseStandardAnnotation.NORMAL.name);
            } else if (status == EnterpriseStandardAnnotation.UN_NORMAL.status) {
                setStatusStr(EnterpriseStandardAnnotation.UN_NORMAL.name);
            } else if (status == EnterpriseStandardAnnotation.FAIL.status) {
                setStatusStr(EnterpriseStandardAnnotation.FAIL.name);
            }
        }
        // Recomputed on every call, overwriting any value set through setTakeDateStr.
        setTakeDateStr(DateUtil.getDateYYYYMMDD_java(takeDate));
        // This label has inner spaces; initByEnterprise stores the same characters without them.
        setOperation("详   情");
    }

    public void initByEnterprise() {
        // The same status mapping as in init; when a status constant is added, both copies need
        // the new branch.
        if (status != null) {
            if (status == EnterpriseStandardAnnotation.NORMAL.status) {
                setStatusStr(EnterpriseStandardAnnotation.NORMAL.name);
            } else if (status == EnterpriseStandardAnnotation.UN_NORMAL.status) {
                setStatusStr(EnterpriseStandardAnnotation.UN_NORMAL.name);
            } else if (status == EnterpriseStandardAnnotation.FAIL.status) {
                setStatusStr(EnterpriseStandardAnnotation.FAIL.name);
            }
        }
        setTakeDateStr(DateUtil.getDateYYYYMMDD_java(takeDate));
        // The only difference from init: this label has no inner spaces.
        setOperation("详情");
    }
}
