/*
 * Serializable pair of a type code and the largest planned confect weight for it, held as a
 * BigDecimal. Both fields are boxed and stay null until set.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BatchTypeAndMaxPlanConfectWeight implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal maxPlanConfectWeight;
    private Integer type;

    public BigDecimal getMaxPlanConfectWeight() {
        return maxPlanConfectWeight;
    }

    public void setMaxPlanConfectWeight(BigDecimal maxPlanConfectWeight) {
        this.maxPlanConfectWeight = maxPlanConfectWeight;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
