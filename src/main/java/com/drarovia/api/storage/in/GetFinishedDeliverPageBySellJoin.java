/*
 * Carries page query parameters: a page number, a keyword and two Integer status filters named
 * checkStatus and signStatus.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class GetFinishedDeliverPageBySellJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No base or minimum is enforced here, so whether the first page is 0 or 1 is left to the code
     * that reads this value.
     */
    private Integer pageNumber;
    private Integer checkStatus;
    private String keyword;
    private Integer signStatus;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(Integer signStatus) {
        this.signStatus = signStatus;
    }
}
