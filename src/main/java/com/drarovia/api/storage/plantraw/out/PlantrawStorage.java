/*
 * Holds one stock record for a raw material, with its per-batch details, and prepares display
 * strings from the raw values. Callers fill the fields through the setters and then call init.
 * init writes expirationDateStr and residueWeightStr and, when _private is 1, replaces the name
 * and description in place. The string fields stay null until init runs. Because masking
 * overwrites the fields themselves, this object keeps no unmasked copy of the name or description.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PlantrawStorage implements Serializable {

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
     * 保密.
     */
    private Integer _private;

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
     * 操作.
     */
    private String operation = "详情";
    
    /**
     * 原料库存批号信息.
     */
    private List<PlantrawStorageDetail> plantrawStorageDetails;
    /**
     * Filled by init with a date from DateUtil.getDateYYYYMMDD_java, or with "-" when there is no
     * expiration date.
     */
    private String expirationDateStr;
    /**
     * Filled by init from residueWeight scaled down by 1000, or with "0" when the weight is null
     * or zero.
     */
    private String residueWeightStr;
    private int sort;
    /**
     * Call this after the raw fields are set, because it reads them directly and writes over name
     * and description.
     */
    public void init() {
        // A null and a 0 timestamp both count as no expiration date, so neither one reaches the
        // date formatter.
        if (this.expirationDate == null || this.expirationDate == 0) {
            this.setExpirationDateStr("-");
        } else {
            this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(this.expirationDate));
        }
        
        // Only the exact value 1 masks the record. Any other number leaves name and description as
        // loaded, and plantrawCode is never masked.
        if (this._private == 1) {
            this.setPlantrawName("保密");
            this.setPlantrawDescription("保密");
        }
        // compareTo is used rather than equals, so a zero at any scale, such as 0.000, takes the
        // "0" branch without calling MathUtil.divide.
        if (this.residueWeight != null && this.residueWeight.compareTo(BigDecimal.ZERO) != 0) {
            // The weight is divided by 1000 through MathUtil.divide and then trimmed by
            // MathUtil.stripTrailingZeros, so the text is in units a thousand times larger than
            // residueWeight.
            this.setResidueWeightStr(MathUtil.stripTrailingZeros(
                    MathUtil.divide(this.residueWeight, new BigDecimal("1000"))));
        } else {
            this.setResidueWeightStr("0");
        }
    }
    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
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

    public List<PlantrawStorageDetail> getPlantrawStorageDetails() {
        return plantrawStorageDetails;
    }

    public void setPlantrawStorageDetails(List<PlantrawStorageDetail> plantrawStorageDetails) {
        this.plantrawStorageDetails = plantrawStorageDetails;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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
}
