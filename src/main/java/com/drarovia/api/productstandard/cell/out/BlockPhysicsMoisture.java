/*
 * Serializable bean carrying two parallel groups of BigDecimal values, one prefixed a and one
 * prefixed b, each with M1, M2, M3 and X entries. It also holds mistakeValue, resultValue and the
 * shared result, judge, instrument and id fields. Nothing here computes an X entry from the M
 * entries, mistakeValue from the two groups, or resultValue from either. The class ties no field
 * to another, so a caller that wants them to agree must set them together.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsMoisture implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * First of the a group; its b counterpart is bM1Value with the same type and accessors, so
     * both groups can be filled by the same code with the other prefix.
     */
    private BigDecimal aM1Value;
    private BigDecimal aM2Value;
    private BigDecimal aM3Value;
    private BigDecimal aXValue;
    private BigDecimal bM1Value;
    private BigDecimal bM2Value;
    private BigDecimal bM3Value;
    private BigDecimal bXValue;
    /**
     * Stored independently and not recalculated when any a or b value changes.
     */
    private BigDecimal mistakeValue;
    private String result;
    /**
     * Setting aXValue to 2.0 and bXValue to 4.0 leaves resultValue null until it is set
     * explicitly.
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
     * The lowercase a keeps the JavaBeans property name as aM1Value; getAM1Value would yield
     * property AM1Value because its first two letters would be capitals.
     */
    public BigDecimal getaM1Value() {
        return aM1Value;
    }

    public void setaM1Value(BigDecimal aM1Value) {
        this.aM1Value = aM1Value;
    }

    public BigDecimal getaM2Value() {
        return aM2Value;
    }

    public void setaM2Value(BigDecimal aM2Value) {
        this.aM2Value = aM2Value;
    }

    public BigDecimal getaM3Value() {
        return aM3Value;
    }

    public void setaM3Value(BigDecimal aM3Value) {
        this.aM3Value = aM3Value;
    }

    public BigDecimal getaXValue() {
        return aXValue;
    }

    public void setaXValue(BigDecimal aXValue) {
        this.aXValue = aXValue;
    }

    public BigDecimal getbM1Value() {
        return bM1Value;
    }

    public void setbM1Value(BigDecimal bM1Value) {
        this.bM1Value = bM1Value;
    }

    public BigDecimal getbM2Value() {
        return bM2Value;
    }

    public void setbM2Value(BigDecimal bM2Value) {
        this.bM2Value = bM2Value;
    }

    public BigDecimal getbM3Value() {
        return bM3Value;
    }

    public void setbM3Value(BigDecimal bM3Value) {
        this.bM3Value = bM3Value;
    }

    public BigDecimal getbXValue() {
        return bXValue;
    }

    public void setbXValue(BigDecimal bXValue) {
        this.bXValue = bXValue;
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
