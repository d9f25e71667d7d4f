/*
 * Holds one record's values in private fields, each with a plain getter and setter and no other
 * logic, so a getter returns the last value set or the field's default. The shared fields identify
 * and classify the record and carry its result. Two BigDecimal groups, prefixed a and b, repeat
 * the suffixes M1, M2, M3 and X, and mistakeValue sits outside both groups. No field is checked,
 * and none is computed from another.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class  BlockPhysicsMoistureJoin{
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
     * Each a field pairs with the b field of the same suffix, aM1Value with bM1Value through
     * aXValue with bXValue; adding to one group without the other breaks that pairing.
     */
    private BigDecimal aM1Value;
    private BigDecimal aM2Value;
    private BigDecimal aM3Value;
    private BigDecimal aXValue;
    private BigDecimal bM1Value;
    private BigDecimal bM2Value;
    private BigDecimal bM3Value;
    private BigDecimal bXValue;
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

    public BigDecimal getaM3Value() {
        return aM3Value;
    }

    public void setaM3Value(BigDecimal aM3Value) {
        this.aM3Value = aM3Value;
    }

    public BigDecimal getaXValue() {
        return aXValue;
    }

    public void setaXValue(BigDecimal aXValue) {
        this.aXValue = aXValue;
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

    public BigDecimal getbM3Value() {
        return bM3Value;
    }

    public void setbM3Value(BigDecimal bM3Value) {
        this.bM3Value = bM3Value;
    }

    public BigDecimal getbXValue() {
        return bXValue;
    }

    public void setbXValue(BigDecimal bXValue) {
        this.bXValue = bXValue;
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
     * Returned as stored; nothing here derives it from the a and b values.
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
