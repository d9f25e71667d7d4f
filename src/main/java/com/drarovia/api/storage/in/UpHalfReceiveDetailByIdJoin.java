/*
 * Updates one half-product receive detail: the row id, its real received weight as an exact
 * BigDecimal, and the half-product storage it belongs to.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class UpHalfReceiveDetailByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 记录id
     */
    private Long id;

    /**
     * 实收重量
     */
    private BigDecimal realWeight;

    /**
     * 半成品库房id
     */
    private Long halfStorageId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Null means no weight was supplied. Scale is kept as given, so 2 and 2.00 are distinct under
     * equals.
     */
    public BigDecimal getRealWeight() {
        return realWeight;
    }

    public void setRealWeight(BigDecimal realWeight) {
        this.realWeight = realWeight;
    }

    public Long getHalfStorageId() {
        return halfStorageId;
    }

    public void setHalfStorageId(Long halfStorageId) {
        this.halfStorageId = halfStorageId;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
