/*
 * Carries an id, a quantity, a box count, a remark and a list of box ids as mutable serializable
 * fields; each setter stores its argument unchanged and each getter returns it, with no checks
 * between them.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddFinishedDeliverDetailByStorageJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer boxQuantity;
    private List<Long> finishedDeliverDetailBoxIds;
    private Long id;
    private Integer quantity;
    private String remark;

    public Integer getBoxQuantity() {
        return boxQuantity;
    }

    public void setBoxQuantity(Integer boxQuantity) {
        this.boxQuantity = boxQuantity;
    }

    /**
     * Hands back the stored list itself rather than a copy, so changes a caller makes to it show
     * up in this object.
     */
    public List<Long> getFinishedDeliverDetailBoxIds() {
        return finishedDeliverDetailBoxIds;
    }

    public void setFinishedDeliverDetailBoxIds(List<Long> finishedDeliverDetailBoxIds) {
        this.finishedDeliverDetailBoxIds = finishedDeliverDetailBoxIds;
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
