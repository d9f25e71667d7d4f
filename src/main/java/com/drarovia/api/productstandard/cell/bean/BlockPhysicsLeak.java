/*
 * Keeps one record's values in a mutable serializable bean with plain accessors; it has no preset
 * block code, and its three numbered values are whole numbers while temperature alone is a
 * BigDecimal.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsLeak implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes such
     * as a new field, but changing oneValue from Integer to another type would make them fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * judge is an Integer that starts as null; comparing two Integers with == can fail outside the
     * small cached range, so equals is the reliable comparison.
     */
    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    private Long dataId;
    private Long itemId;
    private Integer type;
    private Long id;
    private String result;
    /**
     * No rule orders beginDate and endDate; either may be null or endDate may precede beginDate,
     * and this bean accepts it.
     */
    private Long beginDate;
    private Long endDate;
    /**
     * Integer holds only whole numbers, so a reading such as 2.5 cannot be stored here; converting
     * it from BigDecimal with intValue would drop the fraction and give 2.
     */
    private Integer oneValue;
    private BigDecimal temperature;
    private Integer threeValue;
    private Integer twoValue;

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

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Integer getOneValue() {
        return oneValue;
    }

    public void setOneValue(Integer oneValue) {
        this.oneValue = oneValue;
    }

    public BigDecimal getTemperature() {
        return temperature;
    }

    public void setTemperature(BigDecimal temperature) {
        this.temperature = temperature;
    }

    public Integer getThreeValue() {
        return threeValue;
    }

    public void setThreeValue(Integer threeValue) {
        this.threeValue = threeValue;
    }

    public Integer getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(Integer twoValue) {
        this.twoValue = twoValue;
    }
}
