/*
 * Page request for the plantraw handling list: a page number plus optional keyword and status
 * filters.
 */
package com.drarovia.api.purchase.in;

public class GetOrderPlantrawDisposePageJoin {
    /**
     * Primitive int, so an omitted page number reads as 0, while keyword and status stay null.
     */
    private int pageNumber;
    private String keyword;
    private Integer status;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
