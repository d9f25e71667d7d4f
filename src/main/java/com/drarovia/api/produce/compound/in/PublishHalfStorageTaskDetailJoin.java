/*
 * Plain serializable data holder for one order-batch entry. It carries a batch id and code, a put
 * weight, a bucket count, a product-production id and a nested list of
 * PublishHalfStorageTaskHalfPutPieceDetail items. There is no logic: each accessor reads or writes
 * one field. PublishHalfStorageTaskJoin holds a list of these entries.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PublishHalfStorageTaskDetailJoin implements Serializable {

    private Long orderBatchId;
    private String orderBatchCode;
    private BigDecimal putWeight;
    private Integer bucketQuantity;
    private Long productProductionId;
    /**
     * The accessors below expose this list under a name without the "Put" that the field name has.
     * A serializer that reads fields sees the field's own name, and one that goes through getters
     * sees the shorter name.
     */
    private List<PublishHalfStorageTaskHalfPutPieceDetail> publishHalfPutStorageTaskHalfPutPieceDetails;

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

    public BigDecimal getPutWeight() {
        return putWeight;
    }

    public void setPutWeight(BigDecimal putWeight) {
        this.putWeight = putWeight;
    }

    public Integer getBucketQuantity() {
        return bucketQuantity;
    }

    public void setBucketQuantity(Integer bucketQuantity) {
        this.bucketQuantity = bucketQuantity;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    public List<PublishHalfStorageTaskHalfPutPieceDetail> getPublishHalfStorageTaskHalfPutPieceDetails() {
        return publishHalfPutStorageTaskHalfPutPieceDetails;
    }

    public void setPublishHalfStorageTaskHalfPutPieceDetails(List<PublishHalfStorageTaskHalfPutPieceDetail> publishHalfPutStorageTaskHalfPutPieceDetails) {
        // Keeps the caller's list reference itself rather than a copy, so later edits to that list
        // show through the getter.
        this.publishHalfPutStorageTaskHalfPutPieceDetails = publishHalfPutStorageTaskHalfPutPieceDetails;
    }
}
