/*
 * Holds the filter for one page of an order packaging listing: a page number, a keyword, an order
 * type code and a packaging status code. Every field is a nullable wrapper or String, so a filter
 * that is never set reads back as null rather than a default.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

public class GetOrderPackagingPageJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer pageNumber;
    private String keyword;
    /**
     * A raw integer code; GetOrderPackagingByIdOut.init maps the ProduceOrderType codes for the
     * same kind of value to display text.
     */
    private Integer orderType;
    /**
     * A raw integer code of the kind that GetOrderPackagingByIdOut.init compares against the
     * PackStatus values.
     */
    private Integer packagingStatus;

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

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getPackagingStatus() {
        return packagingStatus;
    }

    public void setPackagingStatus(Integer packagingStatus) {
        this.packagingStatus = packagingStatus;
    }
}
