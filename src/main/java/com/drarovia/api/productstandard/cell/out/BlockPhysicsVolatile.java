/*
 * Serializable bean carrying two matching groups of BigDecimal values, one prefixed a and one
 * prefixed b, each with G4, G5, G6 and X2 entries. It also holds mistakeValue, resultValue and the
 * shared result, judge, instrument and id fields. Every field is set and read on its own. The X2
 * entries are not computed from G4 to G6, and mistakeValue and resultValue are not computed from
 * either group. A caller must set related fields together for them to agree.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsVolatile implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * First of the a group; bG4Value mirrors it with the same type, and the b accessors differ
     * only in prefix.
     */
    private BigDecimal aG4Value;
    private BigDecimal aG5Value;
    private BigDecimal aG6Value;
    /**
     * Not derived from aG4Value, aG5Value or aG6Value: setting those three leaves this null until
     * set directly.
     */
    private BigDecimal aX2Value;
    private BigDecimal bG4Value;
    private BigDecimal bG5Value;
    private BigDecimal bG6Value;
    private BigDecimal bX2Value;
    /**
     * Stored as given; changing aX2Value or bX2Value does not update it.
     */
    private BigDecimal mistakeValue;
    private String result;
    /**
     * With aX2Value 0.5 and bX2Value 0.7 set and nothing else, getResultValue returns null.
     */
    private BigDecimal resultValue;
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

    /**
     * The lowercase a keeps the JavaBeans property name aG4Value; getAG4Value would yield property
     * AG4Value because its first two letters would be capitals.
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

    public BigDecimal getaX2Value() {
        return aX2Value;
    }

    public void setaX2Value(BigDecimal aX2Value) {
        this.aX2Value = aX2Value;
    }

    public BigDecimal getbG4Value() {
        return bG4Value;
    }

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
