/*
 * Holds the query input for one page of a packaging-info affirm listing: a page number, a keyword
 * and a type code. Each is nullable and stored as given, with no checks or defaults.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

public class GetPackagingInfoAffirmPageJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    private String keyword;
    /**
     * No range check is done here, so any integer or null is kept.
     */
    private Integer type;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
