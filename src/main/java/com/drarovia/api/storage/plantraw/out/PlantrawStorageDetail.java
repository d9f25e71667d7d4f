/*
 * Holds one batch of a raw material's stock, with its supplier, its weights and the lists of
 * inbound, location, issue, return and scrap records tied to it, and turns raw values into display
 * strings. After the setters fill the fields, init formats the expiration date and copies the
 * loaded name and description into plantrawNameStr and plantrawDescriptionStr. It then masks the
 * originals when _private is 1 and formats the remaining and total weights. The copy runs before
 * the masking, so the Str fields keep the loaded text while getPlantrawName returns the masked
 * one.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PlantrawStorageDetail implements Serializable {

    /**
     * id.
     */
    private Long id;
    
    /**
     * 原料id.
     */
    private Long plantrawId;
    
    /**
     * 规格.
     */
    private String plantrawDescription;
    
    /**
     * 编码.
     */
    private String plantrawCode;
    
    /**
     * 名称.
     */
    private String plantrawName;
    
    /**
     * 原料库存id.
     */
    private Long plantrawStorageId;
    /**
     * 保密.
     */
    private Integer _private;
    /**
     * 批号.
     */
    private String batchCode;

    /**
     * 剩余重量.
     */
    private BigDecimal residueWeight;

    /**
     * 有效期.
     */
    private Long expirationDate;

    /**
     * 是否有效.
     */
    private Integer valid;

    /**
     * 公司id.
     */
    private Long companyId;
    
    /**
     * 供应商id.
     */
    private Long supplierId;
    
    /**
     * 供应商名称.
     */
    private String supplierName;

    /**
     * 供应商编号.
     */
    private String supplierCode;
    
    /**
     * 重量.
     */
    private BigDecimal weightCount;
    
    /**
     * 需要重量.
     */
    private BigDecimal needWeight;
    
    /**
     * 领取的重量.
     */
    private BigDecimal issueWeight;
    
    /**
     * 操作.
     */
    private String operation = "详情";
    
    /**
     * 入库.
     */
    private List<PlantrawPutStorage> plantrawPutStorages;
    
    /**
     * 库位.
     */
    private List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations;
    
    /**
     *  领用.
     */
    private List<PlantrawGrant> plantrawGrants;
    /**
     * 退库.
     */
    private List<PlantrawReturn> plantrawReturns;
    /**
     * 报废.
     */
    private List<PlantrawStorageDetailScrap> plantrawStorageDetailScraps;
    /**
     * 有效期str.
     */
    private String expirationDateStr;
    /**
     * 剩余重量str.
     */
    private String residueWeightStr;
    /**
     * 重量str.
     */
    private String weightCountStr;
    /**
     * 排序序号.
     */
    private int sort;
    /**
     * 选中状态.
     */
    private boolean isCheck;
    /**
     * 保密处理前的规格.
     */
    private String plantrawDescriptionStr;
    /**
     * 保密处理前的名称.
     */
    private String plantrawNameStr;
    /**
     * Call this once, after the raw fields are filled. A second call would copy the already masked
     * name and description into the Str fields and lose the loaded text.
     */
    public void init() {
        // A null or 0 timestamp shows as "-". Any other value goes through
        // DateUtil.getDateYYYYMMDD_java.
        if (this.expirationDate == null || this.expirationDate == 0) {
            this.setExpirationDateStr("-");
        } else {
            this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(this.expirationDate));
        }
        // These copies are taken before the masking below, so both Str fields hold the text as
        // loaded, even for confidential batches.
        this.setPlantrawDescriptionStr(this.plantrawDescription);
        this.setPlantrawNameStr(this.plantrawName);
        // Unlike PlantrawStorage, a null _private is checked first and simply skips masking. Only
        // the value 1 masks, and plantrawCode is left as it is.
        if (this._private != null && this._private == 1) {
            this.setPlantrawName("保密");
            this.setPlantrawDescription("保密");
        }
        // A null weight leaves residueWeightStr untouched, so it stays null rather than becoming
        // "0". A zero weight is still passed to MathUtil.divide, whereas PlantrawStorage turns
        // zero straight into "0".
        if (this.residueWeight != null) {
            this.setResidueWeightStr(MathUtil.stripTrailingZeros(
                MathUtil.divide(this.residueWeight, new BigDecimal("1000"))));
        }
        // This uses the same conversion as the remaining weight: MathUtil.divide by 1000, then
        // MathUtil.stripTrailingZeros. A null weightCount leaves weightCountStr unset.
        if (this.weightCount != null) {
            this.setWeightCountStr(MathUtil.stripTrailingZeros(
                    MathUtil.divide(this.weightCount, new BigDecimal("1000"))));
        }
    }
    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Refers to the parent stock record, whose plantrawStorageDetails list holds batches of this
     * type.
     */
    public Long getPlantrawStorageId() {
        return plantrawStorageId;
    }


    public void setPlantrawStorageId(Long plantrawStorageId) {
        this.plantrawStorageId = plantrawStorageId;
    }


    public String getBatchCode() {
        return batchCode;
    }


    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }


    public BigDecimal getResidueWeight() {
        return residueWeight;
    }


    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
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


    /**
     * After init runs on a record whose _private is 1, this returns the masked text.
     * getPlantrawNameStr still returns the loaded name.
     */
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


    public Integer getValid() {
        return valid;
    }


    public void setValid(Integer valid) {
        this.valid = valid;
    }


    public BigDecimal getWeightCount() {
        return weightCount;
    }


    public void setWeightCount(BigDecimal weightCount) {
        this.weightCount = weightCount;
    }


    /**
     * needWeight and issueWeight take no part in init and get no display string. They are returned
     * exactly as set.
     */
    public BigDecimal getNeedWeight() {
        return needWeight;
    }


    public void setNeedWeight(BigDecimal needWeight) {
        this.needWeight = needWeight;
    }


    public BigDecimal getIssueWeight() {
        return issueWeight;
    }


    public void setIssueWeight(BigDecimal issueWeight) {
        this.issueWeight = issueWeight;
    }


    /**
     * init neither fills nor reads any of the five relation lists, so each stays null until a
     * caller sets it.
     */
    public List<PlantrawStorageDetailLocation> getPlantrawStorageDetailLocations() {
        return plantrawStorageDetailLocations;
    }


    public void setPlantrawStorageDetailLocations(List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations) {
        this.plantrawStorageDetailLocations = plantrawStorageDetailLocations;
    }


    public List<PlantrawPutStorage> getPlantrawPutStorages() {
        return plantrawPutStorages;
    }


    public void setPlantrawPutStorages(List<PlantrawPutStorage> plantrawPutStorages) {
        this.plantrawPutStorages = plantrawPutStorages;
    }


    public List<PlantrawGrant> getPlantrawGrants() {
        return plantrawGrants;
    }


    public void setPlantrawGrants(List<PlantrawGrant> plantrawGrants) {
        this.plantrawGrants = plantrawGrants;
    }


    public List<PlantrawReturn> getPlantrawReturns() {
        return plantrawReturns;
    }


    public void setPlantrawReturns(List<PlantrawReturn> plantrawReturns) {
        this.plantrawReturns = plantrawReturns;
    }


    public List<PlantrawStorageDetailScrap> getPlantrawStorageDetailScraps() {
        return plantrawStorageDetailScraps;
    }


    public void setPlantrawStorageDetailScraps(List<PlantrawStorageDetailScrap> plantrawStorageDetailScraps) {
        this.plantrawStorageDetailScraps = plantrawStorageDetailScraps;
    }


    public String getExpirationDateStr() {
        return expirationDateStr;
    }


    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }


    public String getResidueWeightStr() {
        return residueWeightStr;
    }


    public void setResidueWeightStr(String residueWeightStr) {
        this.residueWeightStr = residueWeightStr;
    }


    public String getWeightCountStr() {
        return weightCountStr;
    }


    public void setWeightCountStr(String weightCountStr) {
        this.weightCountStr = weightCountStr;
    }


    /**
     * The accessors are named isCheck and setCheck, so under JavaBeans rules the bean property is
     * called check, not isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }


    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }


    public String getPlantrawDescriptionStr() {
        return plantrawDescriptionStr;
    }


    public void setPlantrawDescriptionStr(String plantrawDescriptionStr) {
        this.plantrawDescriptionStr = plantrawDescriptionStr;
    }


    public String getPlantrawNameStr() {
        return plantrawNameStr;
    }


    public void setPlantrawNameStr(String plantrawNameStr) {
        this.plantrawNameStr = plantrawNameStr;
    }


    /**
     * sort is a primitive int, so it defaults to 0 instead of null when never set.
     */
    public int getSort() {
        return sort;
    }


    public void setSort(int sort) {
        this.sort = sort;
    }

}
