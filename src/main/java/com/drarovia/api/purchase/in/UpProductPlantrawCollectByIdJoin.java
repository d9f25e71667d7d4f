/*
 * Carries the values for updating one product plantraw collect row by id. These are the applied
 * weight, the id of the handling entry it belongs to, a plan date and a status code. Each field is
 * boxed or BigDecimal, so any omitted value is null, and nothing here validates or derives them.
 */
package com.drarovia.api.purchase.in;

import java.math.BigDecimal;

public class UpProductPlantrawCollectByIdJoin {
    /**
     * BigDecimal keeps the applied weight's exact decimal value.
     */
    private BigDecimal applyWeight;
    private Long id;
    /**
     * Only stored. Nothing here checks that this id matches the row's existing parent.
     */
    private Long orderPlantrawDisposeId;
    private Long planDate;
    private Integer status;

    public BigDecimal getApplyWeight() {
        return applyWeight;
    }

    public void setApplyWeight(BigDecimal applyWeight) {
        this.applyWeight = applyWeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderPlantrawDisposeId() {
        return orderPlantrawDisposeId;
    }

    public void setOrderPlantrawDisposeId(Long orderPlantrawDisposeId) {
        this.orderPlantrawDisposeId = orderPlantrawDisposeId;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
