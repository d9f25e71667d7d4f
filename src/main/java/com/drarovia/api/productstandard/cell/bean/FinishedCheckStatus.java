/*
 * Pairs an Integer status with a blockCode and an itemId in a mutable serializable bean of plain
 * accessors.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class FinishedCheckStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
    /**
     * Unlike several Block beans in this package, blockCode has no default here, so it stays null
     * until set.
     */
    private String blockCode;
    private Long itemId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }
}
