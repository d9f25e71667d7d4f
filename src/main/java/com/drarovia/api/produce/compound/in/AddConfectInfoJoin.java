/*
 * Serializable request body for creating a confect info record. It holds the chosen equipment's
 * code, id, name and weight, the recipe id, the planned total weight, and the ids of the product
 * productions and production batches it covers. Every field is a plain stored value with no
 * checks, so unset fields stay null.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AddConfectInfoJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String equipmentCode;
    private Long equipmentId;
    private String equipmentName;
    private BigDecimal equipmentWeight;
    /**
     * The setters store the caller's list reference, not a copy, so later changes to that list
     * show up here.
     */
    private List<Long> productProductionIds;
    /**
     * Held separately from productProductionIds, and nothing pairs the two lists by position.
     */
    private List<Long> productionBatchIds;
    private Long recipeId;
    /**
     * Kept as a BigDecimal, like equipmentWeight, so weights keep exact decimal digits. Nothing
     * here relates it to any batch weight.
     */
    private BigDecimal totalPlanConfectWeight;

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public BigDecimal getEquipmentWeight() {
        return equipmentWeight;
    }

    public void setEquipmentWeight(BigDecimal equipmentWeight) {
        this.equipmentWeight = equipmentWeight;
    }

    public List<Long> getProductProductionIds() {
        return productProductionIds;
    }

    public void setProductProductionIds(List<Long> productProductionIds) {
        this.productProductionIds = productProductionIds;
    }

    public List<Long> getProductionBatchIds() {
        return productionBatchIds;
    }

    public void setProductionBatchIds(List<Long> productionBatchIds) {
        this.productionBatchIds = productionBatchIds;
    }

    public Long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(Long recipeId) {
        this.recipeId = recipeId;
    }

    public BigDecimal getTotalPlanConfectWeight() {
        return totalPlanConfectWeight;
    }

    public void setTotalPlanConfectWeight(BigDecimal totalPlanConfectWeight) {
        this.totalPlanConfectWeight = totalPlanConfectWeight;
    }
}
