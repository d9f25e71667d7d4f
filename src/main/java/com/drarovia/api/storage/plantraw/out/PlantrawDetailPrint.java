/*
 * Holds the data of one raw-material storage detail as a plain mutable bean. Every field is set
 * and read through its own getter and setter, with no checks, defaults or derived values, so a
 * null stays null. Unlike PlantrawGrant and the scrap classes beside it, it has no init step and
 * implements neither Serializable nor Cloneable. Weights and dates stay in their raw stored form
 * rather than becoming display strings.
 */
package com.drarovia.api.storage.plantraw.out;

import java.math.BigDecimal;
import java.util.List;

public class PlantrawDetailPrint {
    private String plantrawName;
    private Long plantrawId;
    /**
     * Kept as given. PlantrawGrant and PlantrawOperationScrapDetail treat a value of 1 as the cue
     * for init to replace name and description with masking text, but nothing here reads it, so
     * any masking has to happen outside this object.
     */
    private Integer _private;
    private String plantrawCode;
    private String plantrawPutInfoBatch;
    /**
     * Raw BigDecimal weight as set. No division by 1000 and no zero handling is applied here,
     * unlike the display strings that PlantrawGrant.init builds from its weights.
     */
    private BigDecimal putWeight;
    private Integer quantity;
    private String specification;
    /**
     * The three dates are Long values with no formatting here; in PlantrawGrant the matching Long
     * creation date is shown as "-" when it is null or 0.
     */
    private Long putDate;
    private Long  expirationDate;
    private Long checkDate;
    private String supplierName;
    private List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations;
    private String  stockpileRequire;
    private Integer checkReportStatus;
    private String nameUrl;

    public String getPlantrawName() {
        return plantrawName;
    }

    public void setPlantrawName(String plantrawName) {
        this.plantrawName = plantrawName;
    }

    public Long getPlantrawId() {
        return plantrawId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
    }

    public Integer get_private() {
        return _private;
    }

    public void set_private(Integer _private) {
        this._private = _private;
    }

    public String getPlantrawCode() {
        return plantrawCode;
    }

    public void setPlantrawCode(String plantrawCode) {
        this.plantrawCode = plantrawCode;
    }

    public String getPlantrawPutInfoBatch() {
        return plantrawPutInfoBatch;
    }

    public void setPlantrawPutInfoBatch(String plantrawPutInfoBatch) {
        this.plantrawPutInfoBatch = plantrawPutInfoBatch;
    }

    public BigDecimal getPutWeight() {
        return putWeight;
    }

    public void setPutWeight(BigDecimal putWeight) {
        this.putWeight = putWeight;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getPutDate() {
        return putDate;
    }

    public void setPutDate(Long putDate) {
        this.putDate = putDate;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<PlantrawStorageDetailLocation> getPlantrawStorageDetailLocations() {
        return plantrawStorageDetailLocations;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter, and null is accepted.
     */
    public void setPlantrawStorageDetailLocations(List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations) {
        this.plantrawStorageDetailLocations = plantrawStorageDetailLocations;
    }

    public String getStockpileRequire() {
        return stockpileRequire;
    }

    public void setStockpileRequire(String stockpileRequire) {
        this.stockpileRequire = stockpileRequire;
    }

    public Integer getCheckReportStatus() {
        return checkReportStatus;
    }

    public void setCheckReportStatus(Integer checkReportStatus) {
        this.checkReportStatus = checkReportStatus;
    }

    public String getNameUrl() {
        return nameUrl;
    }

    public void setNameUrl(String nameUrl) {
        this.nameUrl = nameUrl;
    }
}
