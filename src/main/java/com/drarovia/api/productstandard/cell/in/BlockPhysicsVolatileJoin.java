/*
 * Holds one block's record as a mutable bean: identifiers, instrument code and name strings, two
 * parallel groups of four BigDecimal readings prefixed a and b, and result, result value, error
 * value, category and judgement fields. Each accessor only reads or writes its own field.
 * Computing resultValue and mistakeValue from the readings and setting judge are therefore left to
 * callers, in whatever order they choose.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * Apart from itemId, a primitive long that defaults to 0, every field is null until its setter
 * runs.
 */
public class BlockPhysicsVolatileJoin {
    /** 主键  */
    private Long id;

    /** 数据table id  */
    private Long dataId;

    /** 块号  */
    private String blockCode;

    /** 仪器编号 */
    private String instrumentCodeList;

    /** 仪器名称 */
    private String instrumentNameList;

    /** 产品ID */
    private long itemId;

    /** A-G4 */
    private BigDecimal aG4Value;

    /** A-G5 */
    private BigDecimal aG5Value;

    /** A-G6 */
    private BigDecimal aG6Value;

    /** A-X2 */
    private BigDecimal aX2Value;

    /** B-G4 */
    private BigDecimal bG4Value;

    /** B-G5 */
    private BigDecimal bG5Value;

    /** B-G6 */
    private BigDecimal bG6Value;

    /** B-X2 */
    private BigDecimal bX2Value;

    /** 结果  */
    private String result;

    /** 结果值  */
    private BigDecimal resultValue;

    /** 误差值  */
    private BigDecimal mistakeValue;

    /** 类别 */
    private Integer type;

    /** 判定结果 */
    private Integer judge;

    /**
     * Keeping the lowercase a after get lets java.beans.Introspector derive the property name
     * aG4Value, matching the field; getAG4Value would derive AG4Value instead.
     */
    public BigDecimal getaG4Value() {
        return aG4Value;
    }

    public void setaG4Value(BigDecimal aG4Value) {
        this.aG4Value = aG4Value;
    }

    public BigDecimal getaG5Value() {
        return aG5Value;
    }

    public void setaG5Value(BigDecimal aG5Value) {
        this.aG5Value = aG5Value;
    }

    public BigDecimal getaG6Value() {
        return aG6Value;
    }

    public void setaG6Value(BigDecimal aG6Value) {
        this.aG6Value = aG6Value;
    }

    /**
     * X2 ends the a group; the b group below repeats G4, G5, G6 and X2 in the same order.
     */
    public BigDecimal getaX2Value() {
        return aX2Value;
    }

    public void setaX2Value(BigDecimal aX2Value) {
        this.aX2Value = aX2Value;
    }

    public BigDecimal getbG4Value() {
        return bG4Value;
    }

    /**
     * Setters in both groups store the reference unchanged, with no null check or rounding.
     */
    public void setbG4Value(BigDecimal bG4Value) {
        this.bG4Value = bG4Value;
    }

    public BigDecimal getbG5Value() {
        return bG5Value;
    }

    public void setbG5Value(BigDecimal bG5Value) {
        this.bG5Value = bG5Value;
    }

    public BigDecimal getbG6Value() {
        return bG6Value;
    }

    public void setbG6Value(BigDecimal bG6Value) {
        this.bG6Value = bG6Value;
    }

    public BigDecimal getbX2Value() {
        return bX2Value;
    }

    public void setbX2Value(BigDecimal bX2Value) {
        this.bX2Value = bX2Value;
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

    /**
     * id is a boxed Long, so unlike itemId it reads null before being set.
     */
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

    /**
     * Returns a boxed Integer that may be null; a caller that unboxes it to int throws
     * NullPointerException.
     */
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

    /**
     * Returned exactly as last set; no method here derives it from the G and X2 readings.
     */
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
     * A null Long argument fails here with NullPointerException while being unboxed to the
     * primitive parameter.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
