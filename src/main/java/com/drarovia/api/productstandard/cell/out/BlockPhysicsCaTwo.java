/*
 * Carries one record of paired BigDecimal readings, an error figure, a result figure and text, and
 * identifying keys, with no logic beyond storing and returning each field. Unlike the other
 * classes in this package it has no companyId field, so it cannot carry a company key. Values
 * therefore move between it and those classes only field by field, with that key dropped.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable without an explicit serialVersionUID, so the id is derived from the
 * fields and methods. Any change to them stops earlier serialized copies from reading back.
 */
public class BlockPhysicsCaTwo implements Serializable {
    private Long id;
    /**
     * aTValue through aXValue mirror bTValue through bXValue by suffix (T, V1, V0, V2, V3, M, X).
     * No method here depends on the order in which they are set.
     */
    private BigDecimal aTValue;
    private BigDecimal aV1Value;
    private BigDecimal aV0Value;
    private BigDecimal aV2Value;
    private BigDecimal aV3Value;
    private BigDecimal aMValue;
    private BigDecimal aXValue;
    private BigDecimal bTValue;
    private BigDecimal bV1Value;
    private BigDecimal bV0Value;
    private BigDecimal bV2Value;
    private BigDecimal bV3Value;
    private BigDecimal bMValue;
    private BigDecimal bXValue;
    /**
     * Neither mistakeValue nor resultValue is derived inside the class, so a caller that changes a
     * reading must set these again itself.
     */
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;
    /**
     * result, resultValue and judge are independent fields, so they can disagree; nothing here
     * reconciles them.
     */
    private String result;
    private Integer judge;
    /**
     * Kept as one string rather than a list, so splitting it and matching entries against
     * instrumentNameList are left to the code that reads it.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    /**
     * A primitive long, so an unset object reports itemId 0, whereas id and dataId report null.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The lowercase a after get makes the JavaBeans property aTValue, matching the field. A name
     * like getATValue would instead give ATValue.
     */
    public BigDecimal getaTValue() {
        return aTValue;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's reference means later arithmetic on that
     * value creates new objects and leaves this field unchanged.
     */
    public void setaTValue(BigDecimal aTValue) {
        this.aTValue = aTValue;
    }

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

    public BigDecimal getaV2Value() {
        return aV2Value;
    }

    public void setaV2Value(BigDecimal aV2Value) {
        this.aV2Value = aV2Value;
    }

    public BigDecimal getaV3Value() {
        return aV3Value;
    }

    public void setaV3Value(BigDecimal aV3Value) {
        this.aV3Value = aV3Value;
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

    public BigDecimal getbTValue() {
        return bTValue;
    }

    public void setbTValue(BigDecimal bTValue) {
        this.bTValue = bTValue;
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

    public BigDecimal getbV2Value() {
        return bV2Value;
    }

    public void setbV2Value(BigDecimal bV2Value) {
        this.bV2Value = bV2Value;
    }

    public BigDecimal getbV3Value() {
        return bV3Value;
    }

    public void setbV3Value(BigDecimal bV3Value) {
        this.bV3Value = bV3Value;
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

    public long getItemId() {
        return itemId;
    }

    /**
     * The primitive parameter means a null Long argument fails with NullPointerException on
     * unboxing, and the old value stays.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
