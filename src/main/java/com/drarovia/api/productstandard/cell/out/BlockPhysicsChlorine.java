/*
 * Keeps one record of paired BigDecimal readings (V1, V0, C, M and W for each of an a set and a b
 * set), an error figure, a result figure and text, plus keys including companyId. Every method is
 * a plain accessor, so setting fields in any order gives the same state, and no value is computed
 * from another.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable with no declared serialVersionUID, so the default id follows the class structure.
 * Editing the field list breaks reading back copies serialized before the edit.
 */
public class BlockPhysicsChlorine implements Serializable {
    private Long id;
    /**
     * The five a fields and the five b fields start as null, and the class never fills a missing
     * one from its counterpart.
     */
    private BigDecimal aV1Value;
    private BigDecimal aV0Value;
    private BigDecimal aCValue;
    private BigDecimal aMValue;
    private BigDecimal aWValue;
    private BigDecimal bV1Value;
    private BigDecimal bV0Value;
    private BigDecimal bCValue;
    private BigDecimal bMValue;
    private BigDecimal bWValue;
    /**
     * Stored exactly as passed; setting a reading leaves mistakeValue and resultValue as they
     * were.
     */
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;
    private String result;
    /**
     * A boxed Integer, null until set, so unboxing it into an int before it is set throws
     * NullPointerException.
     */
    private Integer judge;
    /**
     * Holds the instrument codes as one string. Any delimiter, and alignment with
     * instrumentNameList, is up to the code that writes it.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * A primitive long, so it defaults to 0 and never holds null, unlike companyId and dataId.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Under the JavaBeans rule the text after get, aV1Value, stays as the property name because
     * its first letter is lowercase. getAV1Value would instead yield AV1Value.
     */
    public BigDecimal getaV1Value() {
        return aV1Value;
    }

    public void setaV1Value(BigDecimal aV1Value) {
        this.aV1Value = aV1Value;
    }

    public BigDecimal getaV0Value() {
        return aV0Value;
    }

    public void setaV0Value(BigDecimal aV0Value) {
        this.aV0Value = aV0Value;
    }

    public BigDecimal getaCValue() {
        return aCValue;
    }

    public void setaCValue(BigDecimal aCValue) {
        this.aCValue = aCValue;
    }

    public BigDecimal getaMValue() {
        return aMValue;
    }

    public void setaMValue(BigDecimal aMValue) {
        this.aMValue = aMValue;
    }

    public BigDecimal getaWValue() {
        return aWValue;
    }

    public void setaWValue(BigDecimal aWValue) {
        this.aWValue = aWValue;
    }

    public BigDecimal getbV1Value() {
        return bV1Value;
    }

    public void setbV1Value(BigDecimal bV1Value) {
        this.bV1Value = bV1Value;
    }

    public BigDecimal getbV0Value() {
        return bV0Value;
    }

    public void setbV0Value(BigDecimal bV0Value) {
        this.bV0Value = bV0Value;
    }

    public BigDecimal getbCValue() {
        return bCValue;
    }

    public void setbCValue(BigDecimal bCValue) {
        this.bCValue = bCValue;
    }

    public BigDecimal getbMValue() {
        return bMValue;
    }

    public void setbMValue(BigDecimal bMValue) {
        this.bMValue = bMValue;
    }

    public BigDecimal getbWValue() {
        return bWValue;
    }

    public void setbWValue(BigDecimal bWValue) {
        this.bWValue = bWValue;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public String getInstrumentCodeList() {
        return instrumentCodeList;
    }

    public void setInstrumentCodeList(String instrumentCodeList) {
        this.instrumentCodeList = instrumentCodeList;
    }

    public String getInstrumentNameList() {
        return instrumentNameList;
    }

    public void setInstrumentNameList(String instrumentNameList) {
        this.instrumentNameList = instrumentNameList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Calling this with a null Long throws NullPointerException during unboxing, and itemId keeps
     * its previous value.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
