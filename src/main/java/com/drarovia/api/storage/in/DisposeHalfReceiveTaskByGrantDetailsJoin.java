/*
 * Carries one detail row of a half-product receive task: the row id, the weight needed, the weight
 * actually received and the half-product storage it goes to. Weights use BigDecimal so decimal
 * amounts are kept exactly.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class DisposeHalfReceiveTaskByGrantDetailsJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 所需重量
     */
    private BigDecimal needWeight;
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
     * BigDecimal equals also compares scale, so 1.0 and 1.00 differ. Use compareTo when comparing
     * needed and real weight.
     */
    public BigDecimal getNeedWeight() {
        return needWeight;
    }

    public void setNeedWeight(BigDecimal needWeight) {
        this.needWeight = needWeight;
    }

    /**
     * Null when the real weight has not been recorded. No sign or range check is made.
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
