/*
 * Holds a page number, a keyword and a company status as nullable serializable properties; unlike
 * the other list inputs it has no page size field, so the page length is not chosen here.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;

public class GetStanderViewJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    private String keyword;
    private Integer companyStatus;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(Integer companyStatus) {
        this.companyStatus = companyStatus;
    }
}
