/*
 * Pairs a list of CompanyStandard entries with an Integer total for one page of results; the total
 * is stored separately rather than counted from the list, and both stay null until set.
 */
package com.drarovia.api.productstandard.standard;

import com.drarovia.api.productstandard.standard.entity.CompanyStandard;
import java.io.Serializable;
import java.util.List;

public class GetCompanyStandardPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CompanyStandard> companyStandards;
    private Integer total;

    public List<CompanyStandard> getCompanyStandards() {
        return companyStandards;
    }

    public void setCompanyStandards(List<CompanyStandard> companyStandards) {
        this.companyStandards = companyStandards;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
