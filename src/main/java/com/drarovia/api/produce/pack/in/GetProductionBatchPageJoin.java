/*
 * Holds the filter for one page of a production batch listing: a page number, a keyword and a
 * smearStatus code. The fields are nullable and stored unchanged by their setters.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

public class GetProductionBatchPageJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    private String keyword;
    /**
     * This class does not interpret the code, so any integer or null passes through.
     */
    private Integer smearStatus;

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

    public Integer getSmearStatus() {
        return smearStatus;
    }

    public void setSmearStatus(Integer smearStatus) {
        this.smearStatus = smearStatus;
    }
}
