/*
 * Carries one result record of six BigDecimal readings (bigMValue, v0Value, cValue, mValue,
 * vValue, xValue), plus instrument lists, judge, a text result and an id. Nothing here computes
 * any reading from the others. Each value is stored and returned exactly as a caller sets it, and
 * an unset one reads as null.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsCaco3 implements Serializable {
    /**
     * An explicit version number keeps serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * bigMValue and mValue are two distinct fields with different accessors, getBigMValue and
     * getmValue. Mixing them up stores a reading in the wrong slot with no error.
     */
    private BigDecimal bigMValue;
    private String instrumentCodeList;
    private String instrumentNameList;
    private BigDecimal v0Value;
    private BigDecimal cValue;
    private BigDecimal mValue;
    private BigDecimal vValue;
    private BigDecimal xValue;
    private String result;
    private Long id;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getBigMValue() {
        return bigMValue;
    }

    public void setBigMValue(BigDecimal bigMValue) {
        this.bigMValue = bigMValue;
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

    public BigDecimal getV0Value() {
        return v0Value;
    }

    public void setV0Value(BigDecimal v0Value) {
        this.v0Value = v0Value;
    }

    public BigDecimal getcValue() {
        return cValue;
    }

    public void setcValue(BigDecimal cValue) {
        this.cValue = cValue;
    }

    /**
     * The accessor keeps the field's lower-case first letter (getmValue, not getMValue), as do
     * getcValue, getvValue and getxValue. Tools that derive property names from accessor names see
     * that spelling, so renaming one changes the exposed property name.
     */
    public BigDecimal getmValue() {
        return mValue;
    }

    public void setmValue(BigDecimal mValue) {
        this.mValue = mValue;
    }

    public BigDecimal getvValue() {
        return vValue;
    }

    public void setvValue(BigDecimal vValue) {
        this.vValue = vValue;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
