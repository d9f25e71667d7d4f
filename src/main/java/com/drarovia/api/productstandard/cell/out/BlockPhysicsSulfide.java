/*
 * Serializable bean holding BigDecimal mValue, sValue and vValue with the shared result, judge,
 * instrument and id fields. Each is stored as given, and no value is derived from another.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsSulfide implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * Independent of sValue and vValue; setting them does not change this field.
     */
    private BigDecimal mValue;
    private BigDecimal sValue;
    private BigDecimal vValue;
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

    /**
     * Lowercase m after get keeps the JavaBeans property name mValue; getsValue and getvValue
     * follow the same rule, while getSValue would yield property SValue.
     */
    public BigDecimal getmValue() {
        return mValue;
    }

    public void setmValue(BigDecimal mValue) {
        this.mValue = mValue;
    }

    public BigDecimal getsValue() {
        return sValue;
    }

    public void setsValue(BigDecimal sValue) {
        this.sValue = sValue;
    }

    public BigDecimal getvValue() {
        return vValue;
    }

    public void setvValue(BigDecimal vValue) {
        this.vValue = vValue;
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
