/*
 * Serializable pair of an Integer quantity and a String sortRemark, used as the element type of
 * the piece lists in AddPackPutInfoJoin and UpPackPutInfoByIdJoin. Both fields stay null until set
 * and are not validated.
 */
package com.drarovia.api.purchase.in.pack;

import java.io.Serializable;

public class AddPackPutPieceJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer quantity;
    private String sortRemark;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSortRemark() {
        return sortRemark;
    }

    public void setSortRemark(String sortRemark) {
        this.sortRemark = sortRemark;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
