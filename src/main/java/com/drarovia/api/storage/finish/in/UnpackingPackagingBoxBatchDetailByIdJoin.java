/*
 * Input giving a product batch id and a quantity for one detail line of a packaging-box batch.
 * Both are wrapper types and may be null.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;

public class UnpackingPackagingBoxBatchDetailByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long productBatchId;
    private Integer quantity;

    public Long getProductBatchId() {
        return productBatchId;
    }

    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
