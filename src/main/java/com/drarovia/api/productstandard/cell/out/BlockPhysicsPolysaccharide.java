/*
 * Holds one record of paired BigDecimal readings with the suffixes C1, C2, V1, D1, V2 and X1 in an
 * a set and a b set. It also holds an error figure, a result figure and text, instrument strings,
 * status fields and keys. Each setter overwrites its field and each getter returns it; no method
 * reads one field to set another, so the object holds only what its caller put in.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable without an explicit serialVersionUID, so the id is derived from the class shape.
 * Adding or removing a reading field stops older serialized copies from reading back.
 */
public class BlockPhysicsPolysaccharide implements Serializable {
    private Long id;
    /**
     * aC1Value through aX1Value and bC1Value through bX1Value mirror each other by suffix. All of
     * them are null until set, and nothing here checks that a and b are both present.
     */
    private BigDecimal aC1Value;
    private BigDecimal aC2Value;
    private BigDecimal aV1Value;
    private BigDecimal aD1Value;
    private BigDecimal aV2Value;
    private BigDecimal aX1Value;
    private BigDecimal bC1Value;
    private BigDecimal bC2Value;
    private BigDecimal bV1Value;
    private BigDecimal bD1Value;
    private BigDecimal bV2Value;
    private BigDecimal bX1Value;
    /**
     * mistakeValue is stored as given and is never recomputed when a reading changes.
     */
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;
    /**
     * result is free text, independent of resultValue and judge, so the three can disagree unless
     * the caller sets them together.
     */
    private String result;
    private Integer judge;
    /**
     * The codes are held as one string, not a list; how entries are separated and matched to
     * instrumentNameList is decided by the code that builds it.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    /**
     * dataId is a boxed Long and reads null until set, while itemId below is primitive.
     */
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * A primitive long, so a never-set item reads 0, which cannot be told apart from an explicit
     * 0.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The lowercase a after get makes the JavaBeans property aC1Value, equal to the field name.
     * getAC1Value would instead be read as AC1Value.
     */
    public BigDecimal getaC1Value() {
        return aC1Value;
    }

    public void setaC1Value(BigDecimal aC1Value) {
        this.aC1Value = aC1Value;
    }

    public BigDecimal getaC2Value() {
        return aC2Value;
    }

    public void setaC2Value(BigDecimal aC2Value) {
        this.aC2Value = aC2Value;
    }

    public BigDecimal getaV1Value() {
        return aV1Value;
    }

    public void setaV1Value(BigDecimal aV1Value) {
        this.aV1Value = aV1Value;
    }

    public BigDecimal getaD1Value() {
        return aD1Value;
    }

    public void setaD1Value(BigDecimal aD1Value) {
        this.aD1Value = aD1Value;
    }

    public BigDecimal getaV2Value() {
        return aV2Value;
    }

    public void setaV2Value(BigDecimal aV2Value) {
        this.aV2Value = aV2Value;
    }

    public BigDecimal getaX1Value() {
        return aX1Value;
    }

    public void setaX1Value(BigDecimal aX1Value) {
        this.aX1Value = aX1Value;
    }

    public BigDecimal getbC1Value() {
        return bC1Value;
    }

    public void setbC1Value(BigDecimal bC1Value) {
        this.bC1Value = bC1Value;
    }

    public BigDecimal getbC2Value() {
        return bC2Value;
    }

    public void setbC2Value(BigDecimal bC2Value) {
        this.bC2Value = bC2Value;
    }

    public BigDecimal getbV1Value() {
        return bV1Value;
    }

    public void setbV1Value(BigDecimal bV1Value) {
        this.bV1Value = bV1Value;
    }

    public BigDecimal getbD1Value() {
        return bD1Value;
    }

    public void setbD1Value(BigDecimal bD1Value) {
        this.bD1Value = bD1Value;
    }

    public BigDecimal getbV2Value() {
        return bV2Value;
    }

    public void setbV2Value(BigDecimal bV2Value) {
        this.bV2Value = bV2Value;
    }

    public BigDecimal getbX1Value() {
        return bX1Value;
    }

    public void setbX1Value(BigDecimal bX1Value) {
        this.bX1Value = bX1Value;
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

    /**
     * The parameter is primitive, so passing a null Long throws NullPointerException on unboxing
     * before anything is stored.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
