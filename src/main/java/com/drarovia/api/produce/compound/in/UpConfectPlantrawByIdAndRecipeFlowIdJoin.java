/*
 * Serializable holder for one row keyed by id plus recipeFlowId, carrying a measured real weight
 * and a batch code. UpOperateSignatureImgByIdJoin collects these in a list. ConfectPlantraw has
 * fields with the same names and types.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class UpConfectPlantrawByIdAndRecipeFlowIdJoin implements Serializable {

    private Long id;
    private Long recipeFlowId;
    private BigDecimal realWeight;
    private String batchCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecipeFlowId() {
        return recipeFlowId;
    }

    public void setRecipeFlowId(Long recipeFlowId) {
        this.recipeFlowId = recipeFlowId;
    }

    public BigDecimal getRealWeight() {
        return realWeight;
    }

    public void setRealWeight(BigDecimal realWeight) {
        this.realWeight = realWeight;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
}
