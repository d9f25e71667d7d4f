/*
 * Holds one put piece: a sort remark and its weight, both stored as given.
 */
package com.drarovia.api.purchase.in;

import java.math.BigDecimal;

public class PlantrawPutPieceJoin {
    private String sortRemark;
    /**
     * BigDecimal, so the weight keeps its decimal digits exactly. It is null until set.
     */
    private BigDecimal weight;

    public String getSortRemark() {
        return sortRemark;
    }

    public void setSortRemark(String sortRemark) {
        this.sortRemark = sortRemark;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
}
