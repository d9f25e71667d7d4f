/*
 * Holds one record of paired BigDecimal readings, an error figure, a result figure and text, and
 * identifying keys as plain mutable state. No method computes, checks or links values: each setter
 * stores its argument and each getter returns it, so whoever fills the object must keep any
 * relation between the readings, mistakeValue and resultValue.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable with no declared serialVersionUID, so the id is computed from the class
 * shape. Adding, removing or retyping a field makes copies written earlier fail to deserialize.
 */
public class BlockPhysicsCaOne implements Serializable {
    private Long id;
    /**
     * The a-prefixed fields and the b-prefixed fields from bPValue on share the same suffixes.
     * Nothing here requires both sets to be filled, and any reading that is never set stays null.
     */
    private BigDecimal aPValue;
    private BigDecimal aP0Value;
    private BigDecimal aVValue;
    private BigDecimal aFValue;
    private BigDecimal aMValue;
    private BigDecimal aXValue;
    private BigDecimal bPValue;
    private BigDecimal bP0Value;
    private BigDecimal bVValue;
    private BigDecimal bFValue;
    private BigDecimal bMValue;
    private BigDecimal bXValue;
    /**
     * mistakeValue and resultValue are stored as given, so changing a reading does not refresh
     * them.
     */
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;
    private String result;
    private Integer judge;
    /**
     * A single string, not a collection. Any separator, and any pairing with instrumentNameList,
     * is decided by the code that builds it.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * A primitive long, unlike the boxed keys above, so it reads 0 when never set and can never be
     * null.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The lowercase letter after get keeps the JavaBeans property name equal to the field:
     * getaPValue gives aPValue. getAPValue would give APValue, since the Introspector leaves a
     * name whose first two letters are capitals unchanged.
     */
    public BigDecimal getaPValue() {
        return aPValue;
    }

    public void setaPValue(BigDecimal aPValue) {
        this.aPValue = aPValue;
    }

    public BigDecimal getaP0Value() {
        return aP0Value;
    }

    public void setaP0Value(BigDecimal aP0Value) {
        this.aP0Value = aP0Value;
    }

    public BigDecimal getaVValue() {
        return aVValue;
    }

    public void setaVValue(BigDecimal aVValue) {
        this.aVValue = aVValue;
    }

    public BigDecimal getaFValue() {
        return aFValue;
    }

    public void setaFValue(BigDecimal aFValue) {
        this.aFValue = aFValue;
    }

    public BigDecimal getaMValue() {
        return aMValue;
    }

    public void setaMValue(BigDecimal aMValue) {
        this.aMValue = aMValue;
    }

    public BigDecimal getaXValue() {
        return aXValue;
    }

    public void setaXValue(BigDecimal aXValue) {
        this.aXValue = aXValue;
    }

    public BigDecimal getbPValue() {
        return bPValue;
    }

    public void setbPValue(BigDecimal bPValue) {
        this.bPValue = bPValue;
    }

    public BigDecimal getbP0Value() {
        return bP0Value;
    }

    public void setbP0Value(BigDecimal bP0Value) {
        this.bP0Value = bP0Value;
    }

    public BigDecimal getbVValue() {
        return bVValue;
    }

    public void setbVValue(BigDecimal bVValue) {
        this.bVValue = bVValue;
    }

    public BigDecimal getbFValue() {
        return bFValue;
    }

    public void setbFValue(BigDecimal bFValue) {
        this.bFValue = bFValue;
    }

    public BigDecimal getbMValue() {
        return bMValue;
    }

    public void setbMValue(BigDecimal bMValue) {
        this.bMValue = bMValue;
    }

    public BigDecimal getbXValue() {
        return bXValue;
    }

    public void setbXValue(BigDecimal bXValue) {
        this.bXValue = bXValue;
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
     * A null Long passed here is unboxed and throws NullPointerException before the field is
     * touched.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
