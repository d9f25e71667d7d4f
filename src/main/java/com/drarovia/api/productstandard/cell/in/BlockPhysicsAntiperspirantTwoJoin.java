/*
 * Holds one record with two parallel sets of five BigDecimal values, a and b, each with Blank, C,
 * V, M and W members. Beside them sit one resultValue and one mistakeValue, plus the shared block,
 * item, instrument, result, judge and type fields. The accessors only store and return fields.
 * resultValue and mistakeValue are not derived here from the ten readings, so each holds whatever
 * a caller last set, or null.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsAntiperspirantTwoJoin {

    /**
     * Each a field has a b partner with the same suffix, so the two sets stay aligned only if
     * members are added or removed in pairs.
     */
    private BigDecimal aBlankValue;

    private BigDecimal aCValue;

    private BigDecimal aVValue;

    private BigDecimal aMValue;

    private BigDecimal aWValue;

    private BigDecimal bBlankValue;

    private BigDecimal bCValue;

    private BigDecimal bVValue;

    private BigDecimal bMValue;

    private BigDecimal bWValue;

    private String blockCode;

    /**
     * dataId and id are Long and begin null, whereas itemId is a primitive long that begins at 0.
     */
    private Long dataId;

    private Long id;

    private String instrumentCodeList;

    private String instrumentNameList;

    private long itemId;

    /**
     * judge and type are Integer; a null here means unset, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer judge;

    private BigDecimal mistakeValue;

    private String result;

    /**
     * BigDecimal is immutable, so handing out the stored reference from the getter cannot change
     * this bean; a value set as 3.50 comes back with its scale of 2.
     */
    private BigDecimal resultValue;

    private Integer type;

    /**
     * Accessor names keep the lower-case set prefix, as in getaBlankValue and setbWValue, so code
     * that finds properties by name must use that spelling.
     */
    public BigDecimal getaBlankValue() {
        return aBlankValue;
    }

    public void setaBlankValue(BigDecimal aBlankValue) {
        this.aBlankValue = aBlankValue;
    }

    public BigDecimal getaCValue() {
        return aCValue;
    }

    public void setaCValue(BigDecimal aCValue) {
        this.aCValue = aCValue;
    }

    public BigDecimal getaVValue() {
        return aVValue;
    }

    public void setaVValue(BigDecimal aVValue) {
        this.aVValue = aVValue;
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

    public BigDecimal getbBlankValue() {
        return bBlankValue;
    }

    public void setbBlankValue(BigDecimal bBlankValue) {
        this.bBlankValue = bBlankValue;
    }

    public BigDecimal getbCValue() {
        return bCValue;
    }

    public void setbCValue(BigDecimal bCValue) {
        this.bCValue = bCValue;
    }

    public BigDecimal getbVValue() {
        return bVValue;
    }

    public void setbVValue(BigDecimal bVValue) {
        this.bVValue = bVValue;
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

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
