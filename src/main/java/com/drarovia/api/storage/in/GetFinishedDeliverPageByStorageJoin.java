/*
 * Carries page query parameters: a page number, a keyword and an Integer isWarehouseOut filter.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class GetFinishedDeliverPageByStorageJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    /**
     * An Integer rather than a boolean, so it can hold null or any number; this class defines no
     * values for it.
     */
    private Integer isWarehouseOut;
    private String keyword;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getIsWarehouseOut() {
        return isWarehouseOut;
    }

    public void setIsWarehouseOut(Integer isWarehouseOut) {
        this.isWarehouseOut = isWarehouseOut;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
