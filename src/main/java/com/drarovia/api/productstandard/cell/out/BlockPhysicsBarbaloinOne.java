/*
 * Carries one result record with two parallel groups of four BigDecimal readings, prefixed a and b
 * with the same suffixes. It also holds a mistakeValue, a text result and a BigDecimal
 * resultValue, instrument lists, judge and an id. Nothing here computes any field from the others.
 * Each value, including resultValue and mistakeValue, holds exactly what a caller sets, and an
 * unset one reads as null.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsBarbaloinOne implements Serializable {
    /**
     * An explicit version number keeps serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * The a-group (aC3Value, aV3Value, aV4Value, aX2Value) mirrors the b-group (bC3Value to
     * bX2Value) field for field. Code that fills one group usually needs the matching field of the
     * other, because nothing here copies or checks across them.
     */
    private BigDecimal aC3Value;
    private BigDecimal aV3Value;
    private BigDecimal aV4Value;
    private BigDecimal aX2Value;
    private BigDecimal bC3Value;
    private BigDecimal bV3Value;
    private BigDecimal bV4Value;
    private BigDecimal bX2Value;
    private String instrumentCodeList;
    private String instrumentNameList;
    private BigDecimal mistakeValue;
    /**
     * result (text) and resultValue (number) are separate fields. Setting one leaves the other
     * unchanged, so the two can disagree.
     */
    private String result;
    private BigDecimal resultValue;
    private Long id;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    /**
     * The accessor keeps the field's lower-case first letter (getaC3Value, not getAC3Value), and
     * each a- and b-accessor follows the same pattern. Tools that derive property names from
     * accessor names see that spelling, so renaming one changes the property name they expose.
     */
    public BigDecimal getaC3Value() {
        return aC3Value;
    }

    public void setaC3Value(BigDecimal aC3Value) {
        this.aC3Value = aC3Value;
    }

    public BigDecimal getaV3Value() {
        return aV3Value;
    }

    public void setaV3Value(BigDecimal aV3Value) {
        this.aV3Value = aV3Value;
    }

    public BigDecimal getaV4Value() {
        return aV4Value;
    }

    public void setaV4Value(BigDecimal aV4Value) {
        this.aV4Value = aV4Value;
    }

    public BigDecimal getaX2Value() {
        return aX2Value;
    }

    public void setaX2Value(BigDecimal aX2Value) {
        this.aX2Value = aX2Value;
    }

    public BigDecimal getbC3Value() {
        return bC3Value;
    }

    public void setbC3Value(BigDecimal bC3Value) {
        this.bC3Value = bC3Value;
    }

    public BigDecimal getbV3Value() {
        return bV3Value;
    }

    public void setbV3Value(BigDecimal bV3Value) {
        this.bV3Value = bV3Value;
    }

    public BigDecimal getbV4Value() {
        return bV4Value;
    }

    public void setbV4Value(BigDecimal bV4Value) {
        this.bV4Value = bV4Value;
    }

    public BigDecimal getbX2Value() {
        return bX2Value;
    }

    public void setbX2Value(BigDecimal bX2Value) {
        this.bX2Value = bX2Value;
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
