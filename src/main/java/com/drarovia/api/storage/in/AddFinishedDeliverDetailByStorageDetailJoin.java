/*
 * Input line for adding one delivery detail taken from a finished-goods storage record. It holds
 * the storage record's id, this line's own id, a quantity and a remark.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddFinishedDeliverDetailByStorageDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long finishedStorageId;
    private Long id;
    /**
     * Nothing here checks the quantity against the stock held under finishedStorageId. Zero,
     * negative or null values pass through unchanged.
     */
    private Integer quantity;
    private String remark;

    public Long getFinishedStorageId() {
        return finishedStorageId;
    }

    public void setFinishedStorageId(Long finishedStorageId) {
        this.finishedStorageId = finishedStorageId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
