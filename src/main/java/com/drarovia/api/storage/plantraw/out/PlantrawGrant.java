/*
 * Carries one raw-material issue record together with display strings derived from it. Callers
 * fill the raw fields through the setters and then call init, which reads the weights, the
 * creation date and the _private flag and writes the matching String fields. Those String getters
 * return null until init has run, and they go stale if a raw field changes afterwards unless init
 * is called again. Missing weights fall back to "0" and a missing date to "-". storageWeight,
 * expirationDate and inputReturnWeight are kept but not formatted.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Marked Serializable, so Java serialization of an instance also needs the list held in
 * plantrawStorageDetailLocations, and each element in it, to be serializable.
 */
public class PlantrawGrant implements Serializable {
    private Long id;
    private Long plantrawReceiveId;
    private Long receiveDetailId;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    private Integer _private;
    private String batchCode;
    private Long plantrawStorageDetailId;
    private BigDecimal issueWeight;
    private BigDecimal scrapWeight;
    private BigDecimal returnWeight;
    private BigDecimal usedWeight;
    private BigDecimal residueWeight;
    private BigDecimal storageWeight;
    private Long createDate;
    private Long expirationDate;
    private Long companyId;
    /**
     * Holds the caller's list reference unchanged; init does not read it.
     */
    private List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations;

    /**
     * Set to a fixed label when the object is built, so every new instance carries it unless
     * setOperation replaces it; init does not touch it.
     */
    private String operation = "查看领料单";
    private String issueWeightStr;
    private String createDateStr;
    private String residueWeightStr;
    /**
     * Exposed as the bean property "check" through isCheck and setCheck; nothing in this class
     * reads it.
     */
    private boolean isCheck;
    /**
     * Separate from returnWeight: init neither reads nor formats it, so it is never divided by
     * 1000.
     */
    private BigDecimal inputReturnWeight;
    private String scrapWeightStr;
    private String returnWeightStr;
    private String usedWeightStr;
    private String plantrawNameStr;
    private String plantrawDescriptionStr;

    /**
     * Builds the display strings from the raw fields. The steps are independent of each other, so
     * their order does not matter, but all of them must run after the raw fields are set. Each
     * weight is divided by 1000 through MathUtil.divide and then passed to
     * MathUtil.stripTrailingZeros, so a stored issueWeight of 2500 becomes 2.5 in value before it
     * is turned into the string.
     */
    public void init() {
        // compareTo is used instead of equals because it ignores scale: a weight of 0.000 counts
        // as zero and yields "0", while equals(BigDecimal.ZERO) would be false for it.
        if (issueWeight != null && issueWeight.compareTo(BigDecimal.ZERO) != 0) {
            setIssueWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.issueWeight, new BigDecimal("1000"))));
        } else {
            setIssueWeightStr("0");
        }
        // The null test must come first, since comparing a Long with 0 unboxes it; a null date and
        // a 0 date both show "-".
        if (createDate != null && createDate != 0) {
            setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
        } else {
            setCreateDateStr("-");
        }

        // _private must be non-null here, because the comparison with 1 unboxes it. Only the value
        // 1 swaps both name and description for the fixed masking text; 0, 2 or any other value
        // copies the real name and description, which may themselves be null.
        if(_private == 1){
            this.setPlantrawNameStr("保密");
            this.setPlantrawDescriptionStr("保密");
        }else{
            this.setPlantrawNameStr(plantrawName);
            this.setPlantrawDescriptionStr(plantrawDescription);
        }
        // Same rule as issueWeight: null or any zero value gives "0"; otherwise the weight is
        // divided by 1000, so 1250 gives 1.25.
        if(residueWeight!=null && residueWeight.compareTo(BigDecimal.ZERO)!=0){
            setResidueWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.residueWeight,new BigDecimal("1000"))));
        }else{
            setResidueWeightStr("0");
        }
        // scrapWeight, returnWeight and usedWeight repeat that pattern, and each writes only its
        // own String field.
        if(scrapWeight!=null && scrapWeight.compareTo(BigDecimal.ZERO)!=0){
            setScrapWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.scrapWeight,new BigDecimal("1000"))));
        }else{
            setScrapWeightStr("0");
        }
        if(returnWeight!=null && returnWeight.compareTo(BigDecimal.ZERO)!=0){
            setReturnWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.returnWeight,new BigDecimal("1000"))));
        }else{
            setReturnWeightStr("0");
        }
        if(usedWeight!=null&&usedWeight.compareTo(BigDecimal.ZERO)!=0){
            setUsedWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.usedWeight,new BigDecimal("1000"))));
        }else{
            setUsedWeightStr("0");
        }
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawReceiveId() {
        return plantrawReceiveId;
    }

    public void setPlantrawReceiveId(Long plantrawReceiveId) {
        this.plantrawReceiveId = plantrawReceiveId;
    }

    public Long getReceiveDetailId() {
        return receiveDetailId;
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

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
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

    public BigDecimal getIssueWeight() {
        return issueWeight;
    }

    public void setIssueWeight(BigDecimal issueWeight) {
        this.issueWeight = issueWeight;
    }

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public BigDecimal getReturnWeight() {
        return returnWeight;
    }

    public void setReturnWeight(BigDecimal returnWeight) {
        this.returnWeight = returnWeight;
    }

    public BigDecimal getUsedWeight() {
        return usedWeight;
    }

    public void setUsedWeight(BigDecimal usedWeight) {
        this.usedWeight = usedWeight;
    }

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
    }

    public BigDecimal getStorageWeight() {
        return storageWeight;
    }

    public void setStorageWeight(BigDecimal storageWeight) {
        this.storageWeight = storageWeight;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<PlantrawStorageDetailLocation> getPlantrawStorageDetailLocations() {
        return plantrawStorageDetailLocations;
    }

    public void setPlantrawStorageDetailLocations(List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations) {
        this.plantrawStorageDetailLocations = plantrawStorageDetailLocations;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Replaces the default label; passing null makes getOperation return null.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getIssueWeightStr() {
        return issueWeightStr;
    }

    public void setIssueWeightStr(String issueWeightStr) {
        this.issueWeightStr = issueWeightStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getResidueWeightStr() {
        return residueWeightStr;
    }

    public void setResidueWeightStr(String residueWeightStr) {
        this.residueWeightStr = residueWeightStr;
    }

    /**
     * Returns the flag as set, which is false for a new object.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public BigDecimal getInputReturnWeight() {
        return inputReturnWeight;
    }

    public void setInputReturnWeight(BigDecimal inputReturnWeight) {
        this.inputReturnWeight = inputReturnWeight;
    }

    public String getScrapWeightStr() {
        return scrapWeightStr;
    }

    public void setScrapWeightStr(String scrapWeightStr) {
        this.scrapWeightStr = scrapWeightStr;
    }

    public String getReturnWeightStr() {
        return returnWeightStr;
    }

    public void setReturnWeightStr(String returnWeightStr) {
        this.returnWeightStr = returnWeightStr;
    }

    public String getUsedWeightStr() {
        return usedWeightStr;
    }

    public void setUsedWeightStr(String usedWeightStr) {
        this.usedWeightStr = usedWeightStr;
    }

    public String getPlantrawNameStr() {
        return plantrawNameStr;
    }

    public void setPlantrawNameStr(String plantrawNameStr) {
        this.plantrawNameStr = plantrawNameStr;
    }

    public String getPlantrawDescriptionStr() {
        return plantrawDescriptionStr;
    }

    public void setPlantrawDescriptionStr(String plantrawDescriptionStr) {
        this.plantrawDescriptionStr = plantrawDescriptionStr;
    }
}
