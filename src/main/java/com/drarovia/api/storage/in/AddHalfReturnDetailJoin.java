/*
 * One line of a half-finished goods return. It gives the receipt detail it refers to, the order
 * batch by id and code, and the returned weight.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddHalfReturnDetailJoin implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the receipt detail line this return refers to; null until set.
     */
    private Long receiveDetailId;

    private Long orderBatchId;

    private String orderBatchCode;

    /**
     * BigDecimal, so an exact decimal weight; null unless set.
     */
    private BigDecimal returnWeight;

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

    public BigDecimal getReturnWeight() {
        return returnWeight;
    }

    public void setReturnWeight(BigDecimal returnWeight) {
        this.returnWeight = returnWeight;
    }

    public Long getReceiveDetailId() {
        return receiveDetailId;
    }

    public void setReceiveDetailId(Long receiveDetailId) {
        this.receiveDetailId = receiveDetailId;
    }

    /**
     * Static accessor returning the fixed value 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
