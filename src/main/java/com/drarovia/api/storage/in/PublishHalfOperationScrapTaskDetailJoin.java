/*
 * One detail line of a half-product operation scrap task. It names the order batch by id and code,
 * gives the weight to scrap and points at a receive detail row.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class PublishHalfOperationScrapTaskDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 生产订单批号id
     */
    private Long orderBatchId;
    /**
     * 生产订单批号
     */
    private String orderBatchCode;
    /**
     * 报废重量
     */
    private BigDecimal scrapWeight;
    /**
     * 接收单详情id
     */
    private Long receiveDetailId;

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

    /**
     * Exact decimal weight. Null, zero and negative values are all stored unchanged, and scale is
     * kept as given.
     */
    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    /**
     * Links the scrap line to a receive detail record by id.
     */
    public Long getReceiveDetailId() {
        return receiveDetailId;
    }

    public void setReceiveDetailId(Long receiveDetailId) {
        this.receiveDetailId = receiveDetailId;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
