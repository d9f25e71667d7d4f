/*
 * Holds one page of CompanyMaintainType records together with a total count. The list is stored by
 * reference and is not tied to the total.
 */
package com.drarovia.api.productionrelate.bean;

import com.drarovia.api.productionrelate.out.CompanyMaintainType;

import java.util.List;

public class CompanyMaintainTypeListBean {
    /**
     * A primitive int, so it reads 0 until set and can never be null, unlike the boxed totals in
     * the page output classes.
     */
    private int total;
    private List<CompanyMaintainType> companyMaintainTypes;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CompanyMaintainType> getCompanyMaintainTypes() {
        return companyMaintainTypes;
    }

    public void setCompanyMaintainTypes(List<CompanyMaintainType> companyMaintainTypes) {
        this.companyMaintainTypes = companyMaintainTypes;
    }
}
