/*
 * Pairs a plantraw apply detail id with a weight for a put request, storing both as given.
 */
package com.drarovia.api.purchase.in;

import java.math.BigDecimal;

public class PlantrawPutApplyJoin {
    private Long plantrawApplyDetailId;
    /**
     * BigDecimal keeps the weight's exact decimal value and scale. A null weight is allowed.
     */
    private BigDecimal weight;

    public Long getPlantrawApplyDetailId() {
        return plantrawApplyDetailId;
    }

    public void setPlantrawApplyDetailId(Long plantrawApplyDetailId) {
        this.plantrawApplyDetailId = plantrawApplyDetailId;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
}
