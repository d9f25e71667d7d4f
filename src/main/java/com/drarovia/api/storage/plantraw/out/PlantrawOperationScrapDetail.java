/*
 * Holds one row of a scrap record: which raw material and batch was scrapped, how much, and the
 * grant and parent scrap it belongs to. After the fields are set, init fills plantrawNameStr,
 * plantrawDescriptionStr and scrapWeightStr for display. residueWeightStr is never written here,
 * so it stays null unless it is set directly. clone returns a shallow copy made by Object.clone.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlantrawOperationScrapDetail implements Serializable,Cloneable {
    private Long id;
    /**
     * Links this row to its parent PlantrawOperationScrap by id; the parent's init reads
     * scrapWeight only from the first row of its list.
     */
    private Long operationScrapId;
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    private Integer _private;
    private String batchCode;
    private BigDecimal scrapWeight;
    private Long grantId;
    private Long companyId;
    /**
     * Raw remaining weight; init does not convert it into residueWeightStr.
     */
    private BigDecimal residueWeight;
    private String plantrawNameStr;
    private String plantrawDescriptionStr;
    //废弃品重量字符型
    private String scrapWeightStr;
    //剩余库存量字符串型
    private String residueWeightStr;

    /**
     * Works because the class implements Cloneable. The copy shares the same String and BigDecimal
     * objects, which are immutable, so sharing them does not tie the two objects' values together.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * _private must be set before this runs, because comparing it with 1 unboxes it. The value 1
     * puts the masking text into both display fields; any other value copies plantrawName and
     * plantrawDescription as they are.
     */
    public void init(){
        if(this._private==1){
            this.setPlantrawNameStr("保密");
            this.setPlantrawDescriptionStr("保密");
        }else {
            this.setPlantrawNameStr(this.plantrawName);
            this.setPlantrawDescriptionStr(this.plantrawDescription);
        }

        // Only null falls back to "0". Any non-null weight, zero included, is divided by 1000
        // through MathUtil.divide and passed to MathUtil.stripTrailingZeros, so 750 becomes 0.75
        // in value before it is turned into text.
        if(scrapWeight!=null){
            this.setScrapWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.scrapWeight,new BigDecimal("1000"))));
        }else{
            this.setScrapWeightStr("0");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOperationScrapId() {
        return operationScrapId;
    }

    public void setOperationScrapId(Long operationScrapId) {
        this.operationScrapId = operationScrapId;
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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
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

    public String getScrapWeightStr() {
        return scrapWeightStr;
    }

    public void setScrapWeightStr(String scrapWeightStr) {
        this.scrapWeightStr = scrapWeightStr;
    }

    public String getResidueWeightStr() {
        return residueWeightStr;
    }

    public void setResidueWeightStr(String residueWeightStr) {
        this.residueWeightStr = residueWeightStr;
    }
}
