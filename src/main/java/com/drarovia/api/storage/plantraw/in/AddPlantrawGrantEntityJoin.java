/*
 * Holds one plant-raw row for an issue request: ids, descriptive text, a batch code, a BigDecimal
 * issue weight and supplier details, each behind a plain getter and setter. No accessor checks or
 * converts its value, so every field starts null and keeps whatever a caller sets, null included.
 * AddPlantrawGrantJoin carries a list of these objects. The class implements Serializable, so
 * instances can be written with Java serialization.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddPlantrawGrantEntityJoin implements Serializable {
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    /**
     * This is a boxed Integer with a leading underscore because private is a reserved word in
     * Java, and the get_private and set_private accessors keep that same spelling.
     */
    private Integer _private;
    private String batchCode;
    /**
     * BigDecimal keeps the weight as an exact decimal, so 0.1 plus 0.2 stays 0.3 and does not
     * become a binary approximation.
     */
    private BigDecimal issueWeight;
    private Long productProductionId;
    private Long receiveDetailId;
    private Long plantrawReceiveId;
    private String supplierCode;
    public String getSupplierCode() {
        return supplierCode;
    }
    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
    private String supplierName;
    private Long supplierId;
    public Long getPlantrawReceiveId() {
        return plantrawReceiveId;
    }
    public void setPlantrawReceiveId(Long plantrawReceiveId) {
        this.plantrawReceiveId = plantrawReceiveId;
    }
    public Long getReceiveDetailId() {
        return receiveDetailId;
    }
    public Long getProductProductionId() {
		return productProductionId;
	}
	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
	}
	public void setReceiveDetailId(Long receiveDetailId) {
        this.receiveDetailId = receiveDetailId;
    }
    public Long getSupplierId() {
        return supplierId;
    }
    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }
    public String getSupplierName() {
        return supplierName;
    }
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
    /**
     * This Long id is separate from plantrawId and receiveDetailId, and nothing here checks how
     * these ids relate to one another.
     */
    private Long plantrawStorageDetailId;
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
    public Long getPlantrawStorageDetailId() {
        return plantrawStorageDetailId;
    }
    public void setPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        this.plantrawStorageDetailId = plantrawStorageDetailId;
    }
    /**
     * Returns the stored BigDecimal itself. Because BigDecimal is immutable, a caller cannot
     * change this object's weight through the returned reference.
     */
    public BigDecimal getIssueWeight() {
        return issueWeight;
    }
    public void setIssueWeight(BigDecimal issueWeight) {
        this.issueWeight = issueWeight;
    }

}
