/*
 * Carries one plant-raw line for a receive request: the identity and text fields plus a BigDecimal
 * needWeight. Unlike the grant, return and scrap line classes, it has no batch code.
 * AddScrapPlantrawReceiveJoin holds a list of these. Each accessor reads or writes one field
 * directly.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddPlantrawReceiveDetailJoin implements Serializable {
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    private Integer _private;
    /**
     * The value is an exact decimal. A null is stored as it is, so any caller doing arithmetic on
     * it has to handle the unset case.
     */
    private BigDecimal needWeight;

    public Long getPlantrawId() {
        return plantrawId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
    }

    public String getPlantrawDescription() {
        return plantrawDescription;
    }

    public void setPlantrawDescription(String plantrawDescription) {
        this.plantrawDescription = plantrawDescription;
    }

    public String getPlantrawCode() {
        return plantrawCode;
    }

    public void setPlantrawCode(String plantrawCode) {
        this.plantrawCode = plantrawCode;
    }

    public String getPlantrawName() {
        return plantrawName;
    }

    public void setPlantrawName(String plantrawName) {
        this.plantrawName = plantrawName;
    }

    public Integer get_private() {
        return _private;
    }

    public void set_private(Integer _private) {
        this._private = _private;
    }

    public BigDecimal getNeedWeight() {
        return needWeight;
    }

    public void setNeedWeight(BigDecimal needWeight) {
        this.needWeight = needWeight;
    }

	
}
