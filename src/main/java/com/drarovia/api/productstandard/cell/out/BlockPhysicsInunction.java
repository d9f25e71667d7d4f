/*
 * Serializable bean with a beginDate and endDate pair as Long, a BigDecimal temperature and the
 * shared result, judge, instrument and id fields, all set and read without checks. Fields are
 * declared with id in the middle of the list, which has no effect on the accessors or on
 * serialization.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsInunction implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String result;
    /**
     * Held as raw Long values with no unit or conversion here. Nothing requires endDate to be at
     * or after beginDate.
     */
    private Long beginDate;
    private Long endDate;
    private Long id;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * The only BigDecimal here; its scale is kept exactly as the caller supplied it.
     */
    private BigDecimal temperature;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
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
