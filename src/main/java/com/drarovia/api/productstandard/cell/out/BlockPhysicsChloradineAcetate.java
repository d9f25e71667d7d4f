/*
 * Carries one record of values as a mutable Serializable bean. A caller fills it through the
 * setters and another reads them back through the getters, with no computation, validation or
 * required call order. Every field is a boxed or reference type, so any of them reads back as null
 * until set. The class ties none of the fields to another: result, judge and the BigDecimal values
 * are each stored exactly as given.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsChloradineAcetate implements Serializable {
    /**
     * Fixed at 1L rather than computed from the class shape, so adding or removing a field does
     * not by itself change the identifier that deserialization checks.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Integer with no range enforced, so any int value or null is accepted and returned unchanged.
     */
    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    private BigDecimal v1Value;
    private BigDecimal v2Value;
    private BigDecimal cValue;
    private BigDecimal mValue;
    private BigDecimal xValue;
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

    public BigDecimal getV1Value() {
        return v1Value;
    }

    public void setV1Value(BigDecimal v1Value) {
        this.v1Value = v1Value;
    }

    public BigDecimal getV2Value() {
        return v2Value;
    }

    public void setV2Value(BigDecimal v2Value) {
        this.v2Value = v2Value;
    }

    /**
     * The lowercase c after get keeps the JavaBeans property name as cValue, matching the field;
     * getCValue would be read as property CValue because its first two letters are capitals. The
     * same holds for getmValue and getxValue.
     */
    public BigDecimal getcValue() {
        return cValue;
    }

    public void setcValue(BigDecimal cValue) {
        this.cValue = cValue;
    }

    public BigDecimal getmValue() {
        return mValue;
    }

    public void setmValue(BigDecimal mValue) {
        this.mValue = mValue;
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
