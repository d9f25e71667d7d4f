/*
 * One line of a half-finished goods receipt. It holds its own id, the half storage record it
 * belongs to, the order batch by id and code, and the needed and actual weights.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddHalfReceiveDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, null until set.
     */
    private Long id;

    private Long halfStorageId;

    private Long orderBatchId;

    private String orderBatchCode;

    /**
     * The weights are BigDecimal, so decimal values keep their exact scale. Compare them with
     * compareTo, since equals also checks scale (2.0 is not equal to 2.00).
     */
    private BigDecimal needWeight;

    private BigDecimal realWeight;

    public Long getOrderBatchId() {
        return orderBatchId;
    }

    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public BigDecimal getNeedWeight() {
        return needWeight;
    }

    public void setNeedWeight(BigDecimal needWeight) {
        this.needWeight = needWeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    /**
     * Static accessor for the fixed value 1L. Because it is static, it is not an instance property
     * of the bean.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
