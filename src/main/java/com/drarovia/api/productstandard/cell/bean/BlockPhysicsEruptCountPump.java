/*
 * Holds one record of five integer readings, a stored maximum, a result text, a judge value and
 * instrument code and name lists, keyed by id, dataId, companyId and itemId. It has no init and no
 * calculation. maxValue is kept as set, so nothing here checks it against the five readings.
 * Unlike the wrapper-typed ids, itemId is a primitive long, so it reads 0 when never set and
 * cannot hold null.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

/**
 * Every field is a String, a wrapper type or a primitive, so instances serialize without further
 * work.
 */
public class BlockPhysicsEruptCountPump implements Serializable {


    /**
     * The default code is set on each new instance, and setBlockCode can replace it.
     */
    private String blockCode = "physics_29_erupt_count_pump";
    private Long id;
    /**
     * The readings are Integer rather than BigDecimal, so they hold whole numbers only, and an
     * unset reading is null.
     */
    private Integer oneValue;
    private Integer twoValue;
    private Integer threeValue;
    private Integer fourValue;
    private Integer fiveValue;
    /**
     * Stored as supplied. No method compares it with oneValue to fiveValue or derives it from
     * them.
     */
    private Integer maxValue;
    private String result;
    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * Being a primitive, this field defaults to 0, so a record whose item was never set cannot be
     * told apart from item 0.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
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

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Takes a primitive long, so passing a null Long unboxes and throws NullPointerException.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
