/*
 * Serializable bean holding three BigDecimal values, cValue, vValue and xValue, alongside the
 * shared result, judge, instrument and id fields. Each is stored as set. xValue is not computed
 * from cValue or vValue here.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsFluorinion implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No range is enforced, so any Integer or null is stored.
     */
    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    private BigDecimal cValue;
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
     * Lowercase after get keeps the JavaBeans property names cValue, vValue and xValue equal to
     * the field names; a capitalized form like getCValue would yield property CValue.
     */
    public BigDecimal getcValue() {
        return cValue;
    }

    public void setcValue(BigDecimal cValue) {
        this.cValue = cValue;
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
