/*
 * Holds one record's values in private fields, each with a plain getter and setter and no other
 * logic, so a getter returns the last value set or the field's default. The shared fields identify
 * and classify the record and carry its result. Two BigDecimal groups, prefixed a and b, repeat
 * the suffixes M1, M2, M and W, and mistakeValue sits outside both groups. No field is checked,
 * and none is computed from another.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsMoistureContainJoin {
    /**
     * Boxed fields such as id stay null until set, so code that reads them must handle null.
     */
    private Long id;
    private Long dataId;
    private String blockCode;
    private Integer type;
    private Integer judge;
    private String result;
    private BigDecimal resultValue;
    /**
     * This field is a primitive long, so it starts at 0 rather than null; an itemId that was never
     * set cannot be told apart from a real 0.
     */
    private long itemId;
    private String instrumentNameList;
    private String instrumentCodeList;
    /**
     * Each a field pairs with the b field of the same suffix. aMValue is a field of its own,
     * separate from aM1Value and aM2Value even though the letter is shared, and bMValue stands
     * apart in the same way.
     */
    private BigDecimal aM1Value;
    private BigDecimal aM2Value;
    private BigDecimal aMValue;
    private BigDecimal aWValue;
    private BigDecimal bM1Value;
    private BigDecimal bM2Value;
    private BigDecimal bMValue;
    private BigDecimal bWValue;
    private BigDecimal mistakeValue;

    /**
     * The lowercase a after get keeps the JavaBeans property name aM1Value; getAM1Value would make
     * Introspector report AM1Value instead.
     */
    public BigDecimal getaM1Value() {
        return aM1Value;
    }

    public void setaM1Value(BigDecimal aM1Value) {
        this.aM1Value = aM1Value;
    }

    public BigDecimal getaM2Value() {
        return aM2Value;
    }

    public void setaM2Value(BigDecimal aM2Value) {
        this.aM2Value = aM2Value;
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

    public BigDecimal getbM1Value() {
        return bM1Value;
    }

    public void setbM1Value(BigDecimal bM1Value) {
        this.bM1Value = bM1Value;
    }

    public BigDecimal getbM2Value() {
        return bM2Value;
    }

    public void setbM2Value(BigDecimal bM2Value) {
        this.bM2Value = bM2Value;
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
     * The parameter is a primitive, so a null Long argument throws NullPointerException on
     * unboxing.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
