/*
 * Holds one block's record as a mutable bean: identifiers, instrument code and name strings, three
 * BigDecimal readings named by ordinal, and result, result value, error value, category and
 * judgement fields. Accessors only read or write single fields, and nothing here averages or
 * checks the three readings.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * All fields except the primitive long itemId start null; itemId starts at 0.
 */
public class BlockPhysicsWaterActivityJoin {
    /** 主键  */
    private Long id;

    /** 数据table id  */
    private Long dataId;

    /** 仪器编号 */
    private String instrumentCodeList;

    /** 仪器名称 */
    private String instrumentNameList;

    /** 块号  */
    private String blockCode;

    /**
     * First of three readings; it and the two below are stored without any scale or range check,
     * and null is accepted.
     */
    private BigDecimal oneValue;

    private BigDecimal twoValue;

    private BigDecimal threeValue;

    /** 结果  */
    private String result;

    /** 产品ID */
    private long itemId;

    /** 结果值  */
    private BigDecimal resultValue;

    /** 误差值  */
    private BigDecimal mistakeValue;

    /** 类别 */
    private Integer type;

    /** 判定结果 */
    private Integer judge;

    /**
     * These accessors use ordinary capitalization, so java.beans.Introspector derives the property
     * names oneValue, twoValue and threeValue.
     */
    public BigDecimal getOneValue() {
        return oneValue;
    }

    public void setOneValue(BigDecimal oneValue) {
        this.oneValue = oneValue;
    }

    public BigDecimal getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(BigDecimal twoValue) {
        this.twoValue = twoValue;
    }

    public BigDecimal getThreeValue() {
        return threeValue;
    }

    public void setThreeValue(BigDecimal threeValue) {
        this.threeValue = threeValue;
    }

    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Setters store references unchanged; setting a reading leaves resultValue, mistakeValue and
     * judge as they were.
     */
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
     * id and dataId are boxed Long and read null until set.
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
     * judge and type are boxed Integer; a caller that unboxes a null one to int throws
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
     * Because the parameter is primitive, a null Long argument throws NullPointerException on
     * unboxing instead of clearing itemId.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
