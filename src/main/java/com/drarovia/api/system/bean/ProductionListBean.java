/*
 * Wraps a list of CompanyOrganization entries under the property productions. The setter stores
 * the given list reference as is, and nothing is checked.
 */
package com.drarovia.api.system.bean;

import com.drarovia.api.system.out.CompanyOrganization;

import java.util.List;

public class ProductionListBean {
    private List<CompanyOrganization> productions;

    public List<CompanyOrganization> getProductions() {
        return productions;
    }

    public void setProductions(List<CompanyOrganization> productions) {
        this.productions = productions;
    }
}
