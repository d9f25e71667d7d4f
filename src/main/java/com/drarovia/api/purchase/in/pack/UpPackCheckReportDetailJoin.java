/*
 * Serializable row of a pack check report update: an id, an Integer packTypeItemCategory, an
 * Integer belowQuantity and an Integer status, each read and written directly.
 */
package com.drarovia.api.purchase.in.pack;

import java.io.Serializable;

public class UpPackCheckReportDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Integer packTypeItemCategory;
    /**
     * Wrapper types let each value be null. belowQuantity has no range check, so a negative or
     * null count passes through unchanged.
     */
    private Integer belowQuantity;
    private Integer status;

    public Integer getPackTypeItemCategory() {
        return packTypeItemCategory;
    }

    public void setPackTypeItemCategory(Integer packTypeItemCategory) {
        this.packTypeItemCategory = packTypeItemCategory;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBelowQuantity() {
        return belowQuantity;
    }

    public void setBelowQuantity(Integer belowQuantity) {
        this.belowQuantity = belowQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
