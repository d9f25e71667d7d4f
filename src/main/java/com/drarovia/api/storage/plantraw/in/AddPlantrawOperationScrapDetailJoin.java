/*
 * Describes one plant-raw line of a scrap record: the plant-raw identity fields, a batch code, a
 * BigDecimal scrap weight and a grantId. Each accessor only reads or assigns its own field, with
 * no checks, so every value stays null until it is set.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddPlantrawOperationScrapDetailJoin implements Serializable {
    /**
     * Has the same name and type as the grantId in AddPlantrawReturnDetailJoin. Apart from the
     * weight field's name, the two classes hold the same set of fields.
     */
    private Long grantId;
	private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    /**
     * Uses the same underscore spelling as the other join classes, because private is a Java
     * keyword.
     */
    private Integer _private;
    private String batchCode;
    private BigDecimal scrapWeight;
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
    public String getBatchCode() {
        return batchCode;
    }
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }
    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }
	public Long getGrantId() {
		return grantId;
	}
	public void setGrantId(Long grantId) {
		this.grantId = grantId;
	}

}
