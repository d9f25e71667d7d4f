/*
 * Holds one record of three measurement groups, a, b and c, each with M3, M4, M5 and X2 BigDecimal
 * values, plus a single averageValue, a result text, a judge value and instrument code and name
 * lists. No method computes anything. averageValue is stored as set and is not derived here from
 * the twelve group values. Unlike the density beans, there is no init pass over the BigDecimal
 * fields. itemId is a primitive long, so it reads 0 when unset and cannot hold null.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * All fields are Strings, wrapper types, BigDecimals or a primitive, so Java serialization covers
 * the whole object.
 */
public class BlockPhysicsEruptRate implements Serializable {

    /**
     * The default code is applied to every new instance; setBlockCode can overwrite it.
     */
    private String blockCode = "physics_26_erupt_rate";
    private Long id;
    /**
     * Group a. Groups b and c below repeat the same four slots, twelve values in all.
     */
    private BigDecimal aM3Value;
    private BigDecimal aM4Value;
    private BigDecimal aM5Value;
    private BigDecimal aX2Value;
    private BigDecimal bM3Value;
    private BigDecimal bM4Value;
    private BigDecimal bM5Value;
    private BigDecimal bX2Value;
    private BigDecimal cM3Value;
    private BigDecimal cM4Value;
    private BigDecimal cM5Value;
    private BigDecimal cX2Value;
    /**
     * Stored as supplied. Nothing here averages the group values into it, so it stays as a caller
     * set it.
     */
    private BigDecimal averageValue;

    private String result;
    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * A primitive, so it defaults to 0 and never holds null, unlike the Long ids above.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The accessor keeps the field's lowercase first letter after get. Under the JavaBeans
     * decapitalize rule, getaM3Value yields property aM3Value, while getAM3Value would yield
     * AM3Value, so renaming these accessors changes the derived property names.
     */
    public BigDecimal getaM3Value() {
        return aM3Value;
    }

    public void setaM3Value(BigDecimal aM3Value) {
        this.aM3Value = aM3Value;
    }

    public BigDecimal getaM4Value() {
        return aM4Value;
    }

    public void setaM4Value(BigDecimal aM4Value) {
        this.aM4Value = aM4Value;
    }

    public BigDecimal getaM5Value() {
        return aM5Value;
    }

    public void setaM5Value(BigDecimal aM5Value) {
        this.aM5Value = aM5Value;
    }

    public BigDecimal getaX2Value() {
        return aX2Value;
    }

    public void setaX2Value(BigDecimal aX2Value) {
        this.aX2Value = aX2Value;
    }

    public BigDecimal getbM3Value() {
        return bM3Value;
    }

    public void setbM3Value(BigDecimal bM3Value) {
        this.bM3Value = bM3Value;
    }

    public BigDecimal getbM4Value() {
        return bM4Value;
    }

    public void setbM4Value(BigDecimal bM4Value) {
        this.bM4Value = bM4Value;
    }

    public BigDecimal getbM5Value() {
        return bM5Value;
    }

    public void setbM5Value(BigDecimal bM5Value) {
        this.bM5Value = bM5Value;
    }

    public BigDecimal getbX2Value() {
        return bX2Value;
    }

    public void setbX2Value(BigDecimal bX2Value) {
        this.bX2Value = bX2Value;
    }

    public BigDecimal getcM3Value() {
        return cM3Value;
    }

    public void setcM3Value(BigDecimal cM3Value) {
        this.cM3Value = cM3Value;
    }

    public BigDecimal getcM4Value() {
        return cM4Value;
    }

    public void setcM4Value(BigDecimal cM4Value) {
        this.cM4Value = cM4Value;
    }

    public BigDecimal getcM5Value() {
        return cM5Value;
    }

    public void setcM5Value(BigDecimal cM5Value) {
        this.cM5Value = cM5Value;
    }

    public BigDecimal getcX2Value() {
        return cX2Value;
    }

    public void setcX2Value(BigDecimal cX2Value) {
        this.cX2Value = cX2Value;
    }

    public BigDecimal getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(BigDecimal averageValue) {
        this.averageValue = averageValue;
    }

    /**
     * Free text set by callers. Nothing here ties it to averageValue or judge.
     */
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

    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Replaces the default code for this instance without any check.
     */
    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Takes a primitive long, so a null Long argument unboxes and throws NullPointerException.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
