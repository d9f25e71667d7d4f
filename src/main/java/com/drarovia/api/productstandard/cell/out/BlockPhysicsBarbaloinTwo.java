/*
 * Holds one record of paired readings for side a and side b, each with A1, V5, V6, V7, V8 and X3
 * values, together with a mistake value, a numeric result, a text result, a judge code and
 * identifiers for data, company and item. The class only stores and returns values: each setter
 * writes its own field and each getter reads it, with no computation or checks. The record is
 * filled and interpreted elsewhere. Every field type is serializable, so Java serialization of an
 * instance covers all of its state.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsBarbaloinTwo implements Serializable {
    private Long id;
    /**
     * The a-prefixed readings here and the b-prefixed readings after them share the same six
     * suffixes. Keep both sides in step when changing which readings exist.
     */
    private BigDecimal aA1Value;
    private BigDecimal aV5Value;
    private BigDecimal aV6Value;
    private BigDecimal aV7Value;
    private BigDecimal aV8Value;
    private BigDecimal aX3Value;
    private BigDecimal bA1Value;
    private BigDecimal bV5Value;
    private BigDecimal bV6Value;
    private BigDecimal bV7Value;
    private BigDecimal bV8Value;
    private BigDecimal bX3Value;
    /**
     * Nothing in this class computes mistakeValue or resultValue from the readings, so both are
     * null until a caller sets them.
     */
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;
    /**
     * result is text and is separate from the decimal resultValue, so updating one does not touch
     * the other.
     */
    private String result;
    private Integer judge;
    /**
     * The instrument fields are single Strings, not collections. Any list they represent must be
     * packed into the string when set and unpacked when read.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * itemId is a primitive long, so it reads 0 until set and can never be null. Passing a null
     * Long to setItemId throws NullPointerException on unboxing.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getaA1Value() {
        return aA1Value;
    }

    /**
     * The setter keeps the reference it is given, with no null or range check. Because BigDecimal
     * is immutable, later use of the caller's instance cannot alter the stored value.
     */
    public void setaA1Value(BigDecimal aA1Value) {
        this.aA1Value = aA1Value;
    }

    public BigDecimal getaV5Value() {
        return aV5Value;
    }

    public void setaV5Value(BigDecimal aV5Value) {
        this.aV5Value = aV5Value;
    }

    /**
     * The V7 accessors come before the V6 ones, here and again on the b side, but each method
     * still reads or writes its own same-named field. Method order in the source has no effect on
     * behaviour.
     */
    public BigDecimal getaV7Value() {
        return aV7Value;
    }

    public void setaV7Value(BigDecimal aV7Value) {
        this.aV7Value = aV7Value;
    }

    public BigDecimal getaV6Value() {
        return aV6Value;
    }

    public void setaV6Value(BigDecimal aV6Value) {
        this.aV6Value = aV6Value;
    }

    public BigDecimal getaV8Value() {
        return aV8Value;
    }

    public void setaV8Value(BigDecimal aV8Value) {
        this.aV8Value = aV8Value;
    }

    public BigDecimal getaX3Value() {
        return aX3Value;
    }

    public void setaX3Value(BigDecimal aX3Value) {
        this.aX3Value = aX3Value;
    }

    public BigDecimal getbA1Value() {
        return bA1Value;
    }

    public void setbA1Value(BigDecimal bA1Value) {
        this.bA1Value = bA1Value;
    }

    public BigDecimal getbV5Value() {
        return bV5Value;
    }

    public void setbV5Value(BigDecimal bV5Value) {
        this.bV5Value = bV5Value;
    }

    public BigDecimal getbV7Value() {
        return bV7Value;
    }

    public void setbV7Value(BigDecimal bV7Value) {
        this.bV7Value = bV7Value;
    }

    public BigDecimal getbV6Value() {
        return bV6Value;
    }

    public void setbV6Value(BigDecimal bV6Value) {
        this.bV6Value = bV6Value;
    }

    public BigDecimal getbV8Value() {
        return bV8Value;
    }

    public void setbV8Value(BigDecimal bV8Value) {
        this.bV8Value = bV8Value;
    }

    public BigDecimal getbX3Value() {
        return bX3Value;
    }

    public void setbX3Value(BigDecimal bX3Value) {
        this.bX3Value = bX3Value;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
    }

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
