/*
 * Holds a page number, page size, keyword, end status and reserved status as serializable get/set
 * properties; the class does no range checking, so a page size of zero or a negative page number
 * passes through as given.
 */
package com.drarovia.api.productstandard.half.in;

import java.io.Serializable;

public class SampleListJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    private String keyword;
    /**
     * Boxed Integer, null until set, which is distinct from a status of zero.
     */
    private Integer endStatus;
    private Integer pageSize;
    private Integer reservedStatus;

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

    public Integer getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(Integer endStatus) {
        this.endStatus = endStatus;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getReservedStatus() {
        return reservedStatus;
    }

    public void setReservedStatus(Integer reservedStatus) {
        this.reservedStatus = reservedStatus;
    }
}
