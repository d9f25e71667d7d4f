/*
 * Wraps a list of Company objects, and the setter keeps the caller's list reference rather than a
 * copy.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class AllCompanyByAccount {
    private List<Company> companys;

    public List<Company> getCompanys() {
        return companys;
    }

    public void setCompanys(List<Company> companys) {
        this.companys = companys;
    }
}
