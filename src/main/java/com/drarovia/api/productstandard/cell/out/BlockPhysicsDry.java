/*
 * Serializable bean for a record with humidity and temperature as BigDecimal, a beginDate and
 * endDate pair held as Long, and the shared result, judge, instrument and id fields. Values pass
 * in and out unchanged. The class checks nothing, so it does not require beginDate to precede
 * endDate or either of them to be set.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsDry implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private Integer judge;
    /**
     * BigDecimal keeps the caller's scale, so 45.0 and 45.00 are stored as different values:
     * equals() treats them as unequal, while compareTo() returns 0.
     */
    private BigDecimal humidity;
    /**
     * Stored as a raw Long with no unit or conversion applied here; null means not set.
     */
    private Long beginDate;
    private Long endDate;
    private BigDecimal temperature;
    private String instrumentCodeList;
    private String instrumentNameList;
    private Long id;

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

    public BigDecimal getHumidity() {
        return humidity;
    }

    public void setHumidity(BigDecimal humidity) {
        this.humidity = humidity;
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

    public BigDecimal getTemperature() {
        return temperature;
    }

    public void setTemperature(BigDecimal temperature) {
        this.temperature = temperature;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
