/*
 * Serializable bean holding three BigDecimal readings, oneValue, twoValue and threeValue,
 * alongside meanValue and the shared result, judge, instrument and id fields. meanValue is stored
 * as given and is not computed from the three readings. Changing a reading leaves meanValue
 * untouched.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsFrothThree implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * No link to the readings: with oneValue 1, twoValue 2 and threeValue 3 set and meanValue
     * never set, getMeanValue returns null, not 2.
     */
    private BigDecimal meanValue;
    /**
     * BigDecimal scale is kept as given, so readings 1.0 and 1.00 are unequal under equals() but
     * equal under compareTo().
     */
    private BigDecimal oneValue;
    private BigDecimal threeValue;
    private BigDecimal twoValue;
    private String result;
    private Long id;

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

    public BigDecimal getMeanValue() {
        return meanValue;
    }

    public void setMeanValue(BigDecimal meanValue) {
        this.meanValue = meanValue;
    }

    public BigDecimal getOneValue() {
        return oneValue;
    }

    public void setOneValue(BigDecimal oneValue) {
        this.oneValue = oneValue;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
