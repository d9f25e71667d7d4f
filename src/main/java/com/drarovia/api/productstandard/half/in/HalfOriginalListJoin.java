/*
 * Holds paging and filter inputs: a page number and page size, a keyword, a check status, a status
 * and a type, all as nullable serializable properties with no range checks.
 */
package com.drarovia.api.productstandard.half.in;

import java.io.Serializable;

public class HalfOriginalListJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so an unset page number stays null; whether pages count from 0 or 1 is not
     * fixed here.
     */
    private Integer pageNumber;
    private String keyword;
    private Integer checkStatus;
    private Integer pageSize;
    /**
     * Separate from checkStatus; each filter is null until set.
     */
    private Integer status;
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

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
