/*
 * Holds one record's values in private fields, each with a plain getter and setter and no other
 * logic, so a getter returns the last value set or the field's default. The shared fields identify
 * and classify the record and carry its result. Two BigDecimal groups, prefixed a and b, repeat
 * the suffixes V1, V0, C, M and W, and mistakeValue sits outside both groups. No field is checked,
 * and none is worked out from another.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsChlorineJoin {
    /**
     * Like every boxed field here (Long, Integer, String, BigDecimal), id starts as null and stays
     * null until set, so code that reads it must handle null.
     */
    private Long id;
    private Long dataId;
    private String blockCode;
    private Integer type;
    private Integer judge;
    private String result;
    private BigDecimal resultValue;
    /**
     * This is a primitive long, unlike id and dataId, so it starts at 0 instead of null; an itemId
     * that was never set reads as 0 and cannot be told apart from a real 0.
     */
    private long itemId;
    private String instrumentNameList;
    private String instrumentCodeList;
    /**
     * Each a field has a b counterpart with the same suffix, such as aV1Value and bV1Value; adding
     * or removing one side without the other breaks that pairing.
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
    private BigDecimal mistakeValue;

    /**
     * The lowercase a after get matters: under JavaBeans naming, Introspector derives the property
     * aV1Value from getaV1Value, while getAV1Value would give AV1Value, so renaming these
     * accessors changes the property name that bean-based tools see.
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

    /**
     * Returned as stored; nothing here computes it from the a and b values.
     */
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

    /**
     * The parameter is a primitive, so passing a null Long here throws NullPointerException during
     * unboxing.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
