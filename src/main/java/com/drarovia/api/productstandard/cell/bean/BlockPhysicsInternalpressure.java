/*
 * Stores one record's values as a mutable serializable bean whose getters and setters only read
 * and write fields; unlike several sibling beans it has no preset block code, and every field
 * begins null.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsInternalpressure implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private Long itemId;
    private String instrumentCodeList;
    private Long dataId;
    private String instrumentNameList;
    private Integer type;
    private Long id;
    /**
     * averageValue is stored, not computed: nothing ties it to oneValue, twoValue and threeValue,
     * so it goes stale if a caller changes a reading without setting it again.
     */
    private BigDecimal averageValue;
    private String result;
    /**
     * beginDate and endDate are plain Long values with no check that begin precedes end; either
     * may be null, and any ordering has to be enforced by callers.
     */
    private Long beginDate;
    private Long endDate;
    /**
     * Unlike BlockPhysicsLeak, where oneValue, twoValue and threeValue are Integer, these are
     * BigDecimal, so mapping between the two classes needs an explicit conversion that may lose a
     * fraction.
     */
    private BigDecimal oneValue;
    /**
     * temperature is BigDecimal, so it keeps whatever scale the caller gives; 25 and 25.0 are
     * stored with different scales and are not equal under equals.
     */
    private BigDecimal temperature;
    private BigDecimal threeValue;
    private BigDecimal twoValue;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getInstrumentCodeList() {
        return instrumentCodeList;
    }

    public void setInstrumentCodeList(String instrumentCodeList) {
        this.instrumentCodeList = instrumentCodeList;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(BigDecimal averageValue) {
        this.averageValue = averageValue;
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

    public BigDecimal getOneValue() {
        return oneValue;
    }

    public void setOneValue(BigDecimal oneValue) {
        this.oneValue = oneValue;
    }

    public BigDecimal getTemperature() {
        return temperature;
    }

    public void setTemperature(BigDecimal temperature) {
        this.temperature = temperature;
    }

    public BigDecimal getThreeValue() {
        return threeValue;
    }

    public void setThreeValue(BigDecimal threeValue) {
        this.threeValue = threeValue;
    }

    public BigDecimal getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(BigDecimal twoValue) {
        this.twoValue = twoValue;
    }
}
