/*
 * Carries the result of a single half-storage card detail lookup: a free-text remark and a weight,
 * each set and read through plain accessors and serializable so it can be passed across a service
 * boundary.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetHalfStorageCardDetailByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String remark;
    /**
     * Weight is kept as a BigDecimal so its decimal scale travels unchanged, and it stays null
     * until a caller sets it.
     */
    private BigDecimal weight;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
}
