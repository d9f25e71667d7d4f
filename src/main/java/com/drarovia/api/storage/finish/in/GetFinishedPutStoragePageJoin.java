/*
 * Query input for a page of put-storage records: a page number, a keyword and a checkStatus
 * filter. All three can be left null, and the class only holds the values.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;

public class GetFinishedPutStoragePageJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    private String keyword;
    private Integer checkStatus;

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
}
