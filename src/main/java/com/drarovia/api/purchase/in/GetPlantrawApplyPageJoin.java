/*
 * Page request for plantraw apply records. It carries a page number, a keyword and three
 * independent status filters, and each is only stored and returned.
 */
package com.drarovia.api.purchase.in;

public class GetPlantrawApplyPageJoin {
    /**
     * An int with no initialiser, so a request that never sets it yields page 0.
     */
    private int pageNumber;
    private String keyword;
    /**
     * The put, check and purchase statuses are boxed. Any one left unset reads as null, which lets
     * a null filter be told apart from a status code of 0.
     */
    private Integer putStatus;
    private Integer checkStatus;
    private Integer purchaseStatus;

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

    public Integer getPutStatus() {
        return putStatus;
    }

    public void setPutStatus(Integer putStatus) {
        this.putStatus = putStatus;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Integer getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(Integer purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }
}
