/*
 * Carries a list of company organizations under the property companyOrganizations. It has a plain
 * getter and setter, nothing is checked, and the list stays null until set.
 */
package com.drarovia.api.system.bean;

import com.drarovia.api.system.out.CompanyOrganization;

import java.util.List;

public class CompanyOrganizationList {
    private List<CompanyOrganization> companyOrganizations;

    public List<CompanyOrganization> getCompanyOrganizations() {
        return companyOrganizations;
    }

    public void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations) {
        this.companyOrganizations = companyOrganizations;
    }
}
