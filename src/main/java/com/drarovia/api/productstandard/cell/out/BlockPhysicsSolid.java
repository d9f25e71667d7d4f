/*
 * Serializable bean holding BigDecimal m1Value, m2Value, m3Value, xValue and temperature, a
 * beginDate and endDate pair as Long, and the shared result, judge, instrument and id fields. Each
 * value is stored as set. xValue is not computed from the m values, and the dates are not checked
 * against each other.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsSolid implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * getM1Value capitalizes M while getxValue does not, yet both map to properties m1Value and
     * xValue under JavaBeans rules, because the second letter of M1Value is a digit, not a
     * capital.
     */
    private BigDecimal m1Value;
    private BigDecimal m2Value;
    private BigDecimal m3Value;
    /**
     * Not derived from m1Value, m2Value or m3Value: setting those three leaves this null until set
     * directly.
     */
    private BigDecimal xValue;
    private String result;
    /**
     * Raw Long values with no unit applied here; nothing requires endDate to be at or after
     * beginDate.
     */
    private Long beginDate;
    private Long endDate;
    private Long id;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * BigDecimal keeps scale, so 25.0 and 25.00 are unequal under equals() but equal under
     * compareTo().
     */
    private BigDecimal temperature;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getM1Value() {
        return m1Value;
    }

    public void setM1Value(BigDecimal m1Value) {
        this.m1Value = m1Value;
    }

    public BigDecimal getM2Value() {
        return m2Value;
    }

    public void setM2Value(BigDecimal m2Value) {
        this.m2Value = m2Value;
    }

    public BigDecimal getM3Value() {
        return m3Value;
    }

    public void setM3Value(BigDecimal m3Value) {
        this.m3Value = m3Value;
    }

    public BigDecimal getxValue() {
        return xValue;
    }

    public void setxValue(BigDecimal xValue) {
        this.xValue = xValue;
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

    public BigDecimal getTemperature() {
        return temperature;
    }

    public void setTemperature(BigDecimal temperature) {
        this.temperature = temperature;
    }
}
