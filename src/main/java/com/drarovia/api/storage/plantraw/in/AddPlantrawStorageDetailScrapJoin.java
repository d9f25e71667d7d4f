/*
 * Describes one plant-raw entry to scrap from storage. It holds the identity fields, the storage
 * id and storage-detail id it points at, a BigDecimal scrap weight, a free-text reason, the
 * responsible organization as both an id and a name, and a signature image kept as a String. Each
 * accessor only reads or assigns its own field and never derives one value from another, so every
 * field is null until it is set.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddPlantrawStorageDetailScrapJoin implements Serializable {
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    private Integer _private;
    /**
     * These are two separate Long ids, and nothing here checks that the detail id belongs to the
     * storage id.
     */
    private Long plantrawStorageId;
    private Long plantrawStorageDetailId;
    private BigDecimal scrapWeight;
    private String reason;
    /**
     * The organization's id and name are independent fields, so setting one does not update the
     * other, and the two can disagree if they are set separately.
     */
    private Long dutyOrganizationId;
    private String dutyOrganizationName;
    /**
     * The image is kept as a String. Nothing here checks its format or length, so whatever
     * encoding the caller uses passes through unchanged.
     */
    private String signatureImg;
    public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}
	public Long getDutyOrganizationId() {
        return dutyOrganizationId;
    }

    public void setDutyOrganizationId(Long dutyOrganizationId) {
        this.dutyOrganizationId = dutyOrganizationId;
    }

    public String getDutyOrganizationName() {
        return dutyOrganizationName;
    }

    public void setDutyOrganizationName(String dutyOrganizationName) {
        this.dutyOrganizationName = dutyOrganizationName;
    }

    public Integer get_private() {
        return _private;
    }

    public void set_private(Integer _private) {
        this._private = _private;
    }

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

    public Long getPlantrawStorageId() {
        return plantrawStorageId;
    }

    public void setPlantrawStorageId(Long plantrawStorageId) {
        this.plantrawStorageId = plantrawStorageId;
    }

    public Long getPlantrawStorageDetailId() {
        return plantrawStorageDetailId;
    }

    public void setPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        this.plantrawStorageDetailId = plantrawStorageDetailId;
    }

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    /**
     * The reason is free text with no length or emptiness check, so an empty string and null are
     * both stored as they are.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
