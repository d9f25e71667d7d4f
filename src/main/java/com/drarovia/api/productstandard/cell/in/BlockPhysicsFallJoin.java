/*
 * Holds one record's values in private fields, each with a plain getter and setter and no other
 * logic. The shared fields identify and classify the record and carry its result. Seven Integer
 * fields, oneValue through fiveValue plus blockValue and totalValue, hold whole numbers, and none
 * of them has a range check.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsFallJoin {
    /**
     * Boxed fields such as id start as null until set; itemId, a primitive long, starts at 0
     * instead.
     */
    private Long id;
    private Long dataId;
    private String blockCode;
    private Integer type;
    private Integer judge;
    private String result;
    /**
     * resultValue is a BigDecimal while the seven value fields are Integer, so moving a number
     * between them needs an explicit conversion.
     */
    private BigDecimal resultValue;
    private long itemId;
    /**
     * Both instrument fields are single Strings, and the class does no splitting or joining of
     * entries.
     */
    private String instrumentNameList;
    private String instrumentCodeList;
    private Integer oneValue;
    private Integer twoValue;
    private Integer threeValue;
    private Integer fourValue;
    private Integer fiveValue;
    private Integer blockValue;
    private Integer totalValue;

    public Integer getOneValue() {
        return oneValue;
    }

    public void setOneValue(Integer oneValue) {
        this.oneValue = oneValue;
    }

    public Integer getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(Integer twoValue) {
        this.twoValue = twoValue;
    }

    public Integer getThreeValue() {
        return threeValue;
    }

    public void setThreeValue(Integer threeValue) {
        this.threeValue = threeValue;
    }

    public Integer getFourValue() {
        return fourValue;
    }

    public void setFourValue(Integer fourValue) {
        this.fourValue = fourValue;
    }

    public Integer getFiveValue() {
        return fiveValue;
    }

    public void setFiveValue(Integer fiveValue) {
        this.fiveValue = fiveValue;
    }

    public Integer getBlockValue() {
        return blockValue;
    }

    public void setBlockValue(Integer blockValue) {
        this.blockValue = blockValue;
    }

    /**
     * Returns only what was set: nothing here adds up oneValue through fiveValue or blockValue, so
     * changing one of them leaves totalValue as it was.
     */
    public Integer getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Integer totalValue) {
        this.totalValue = totalValue;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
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

    /**
     * Any Integer, including null, is stored as given; no range is enforced for judge or type.
     */
    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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
     * Takes a primitive, so a null Long argument throws NullPointerException on unboxing.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
