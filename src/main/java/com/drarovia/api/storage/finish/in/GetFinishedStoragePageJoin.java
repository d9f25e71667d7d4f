/*
 * Query input for a page of finished-storage records: a page number, a keyword, and filters on
 * finishStatus, reworkStatus and expiry. It has no logic, and each filter is an Integer that may
 * stay null.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;

public class GetFinishedStoragePageJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    private String keyword;
    private Integer finishStatus;
    private Integer reworkStatus;
    /**
     * isExpire is an Integer code rather than a boolean, so it has a null state in addition to its
     * values.
     */
    private Integer isExpire;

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

    public Integer getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(Integer finishStatus) {
        this.finishStatus = finishStatus;
    }

    public Integer getReworkStatus() {
        return reworkStatus;
    }

    public void setReworkStatus(Integer reworkStatus) {
        this.reworkStatus = reworkStatus;
    }

    public Integer getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(Integer isExpire) {
        this.isExpire = isExpire;
    }
}
