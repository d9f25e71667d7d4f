/*
 * Holds one record's values in private fields, each with a plain getter and setter and no other
 * logic, so a getter returns the last value set or the field's default. The shared fields identify
 * and classify the record and carry its result. Two BigDecimal groups, prefixed a and b, repeat
 * the suffixes P, P0, V, M and X, and mistakeValue sits outside both groups. No field is checked,
 * and none is computed from another.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsMagnesiumJoin {
    /**
     * id, dataId and the other boxed fields start as null until set, so code that reads them must
     * handle null.
     */
    private Long id;
    private Long dataId;
    private String blockCode;
    private Integer type;
    private Integer judge;
    private String result;
    private BigDecimal resultValue;
    /**
     * This field is a primitive, so it starts at 0 rather than null; an itemId that was never set
     * and a real 0 look the same.
     */
    private long itemId;
    private String instrumentNameList;
    private String instrumentCodeList;
    /**
     * Each a field pairs with the b field of the same suffix, aPValue with bPValue and so on; keep
     * both groups in step when changing either one.
     */
    private BigDecimal aPValue;
    private BigDecimal aP0Value;
    private BigDecimal aVValue;
    private BigDecimal aMValue;
    private BigDecimal aXValue;
    private BigDecimal bPValue;
    private BigDecimal bP0Value;
    private BigDecimal bVValue;
    private BigDecimal bMValue;
    private BigDecimal bXValue;
    private BigDecimal mistakeValue;

    /**
     * Under JavaBeans naming, the lowercase a keeps the property name aPValue, because
     * Introspector leaves a name that starts in lowercase as it is; getAPValue would instead give
     * APValue.
     */
    public BigDecimal getaPValue() {
        return aPValue;
    }

    /**
     * BigDecimal is immutable, so holding the caller's reference directly needs no defensive copy.
     */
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
     * A null Long argument fails with NullPointerException when it is unboxed to this primitive
     * parameter.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
