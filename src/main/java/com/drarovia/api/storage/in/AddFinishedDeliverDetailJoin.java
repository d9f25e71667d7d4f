/*
 * Holds a storage id and a quantity as nullable boxed values with plain accessors; nothing checks
 * that either is set or that the quantity is positive.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddFinishedDeliverDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long finishedStorageId;
    private Integer quantity;

    public Long getFinishedStorageId() {
        return finishedStorageId;
    }

    public void setFinishedStorageId(Long finishedStorageId) {
        this.finishedStorageId = finishedStorageId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
