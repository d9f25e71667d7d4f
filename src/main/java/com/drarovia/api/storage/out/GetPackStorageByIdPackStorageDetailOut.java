/*
 * Describes one stock line of a pack storage record: its batch and supplier, an expiration date,
 * the remaining quantity, a validity code, the unit, and the storage locations holding it. Every
 * field is set by the caller and returned unchanged, and nothing here keeps the quantity and the
 * locations in step.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackStorageByIdPackStorageDetailOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The location list is stored by reference, and it is not checked against residueQuantity.
     */
    private List<PackStorageDetailLocation> packStorageDetailLocations;
    /**
     * Validity is an Integer code rather than a Boolean, so more than two states, or null, can be
     * carried.
     */
    private Integer valid;
    private String batchCode;
    /**
     * The expiration date is a Long value, and nothing here compares it with the valid code.
     */
    private Long expirationDate;
    private Long id;
    /**
     * The remaining quantity is a boxed Integer with no range check, so null or zero are both
     * possible.
     */
    private Integer residueQuantity;
    /**
     * The supplier code and supplierName are set independently.
     */
    private String supplierCode;
    private String supplierName;
    private String unitName;

    public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
        return packStorageDetailLocations;
    }

    public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
        this.packStorageDetailLocations = packStorageDetailLocations;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(Integer residueQuantity) {
        this.residueQuantity = residueQuantity;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
