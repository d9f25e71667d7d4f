/*
 * Holds a single list of CompanyMaintainItem objects behind a getter and setter, so the whole list
 * travels as one bean property.
 */
package com.drarovia.api.productionrelate.bean;

import com.drarovia.api.productionrelate.out.CompanyMaintainItem;

import java.util.List;

public class CompanyMaintainItemListBean {
    private List<CompanyMaintainItem> companyMaintainItems;

    public List<CompanyMaintainItem> getCompanyMaintainItems() {
        return companyMaintainItems;
    }

    public void setCompanyMaintainItems(List<CompanyMaintainItem> companyMaintainItems) {
        this.companyMaintainItems = companyMaintainItems;
    }
}
