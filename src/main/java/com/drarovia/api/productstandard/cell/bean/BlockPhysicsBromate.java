/*
 * Mutable, serializable record for the bromate block. It holds five BigDecimal inputs (cValue,
 * vaValue, vbValue, mValue, x3Value), a result string, an integer judgement, instrument code and
 * name strings, and the usual ids. The class only stores and returns values. No figure is derived
 * from another, and judge is not linked to result, so callers must set every dependent field
 * themselves.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsBromate implements Serializable {

    /**
     * Default block code; setBlockCode can overwrite it.
     */
    private String blockCode = "physics_20_bromate";

    private Long id;

    private BigDecimal cValue;

    private BigDecimal vaValue;

    private BigDecimal vbValue;

    private BigDecimal mValue;

    /**
     * Stored as given, like the other inputs; no arithmetic here produces it.
     */
    private BigDecimal x3Value;

    private String result;

    /**
     * A nullable Integer, not a JudgeResult, with no check on its range.
     */
    private Integer judge;

    private String instrumentCodeList;

    private String instrumentNameList;

    private Integer type;

    private Long dataId;

    private Integer status;

    private Long companyId;

    /**
     * A primitive long, so an item that was never set is 0 rather than null.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * getcValue keeps a lowercase c so introspection yields property cValue; getCValue would be
     * read as CValue, since two leading capitals are kept as they are.
     */
    public BigDecimal getcValue() {
        return cValue;
    }

    public void setcValue(BigDecimal cValue) {
        this.cValue = cValue;
    }

    public BigDecimal getVaValue() {
        return vaValue;
    }

    public void setVaValue(BigDecimal vaValue) {
        this.vaValue = vaValue;
    }

    public BigDecimal getVbValue() {
        return vbValue;
    }

    public void setVbValue(BigDecimal vbValue) {
        this.vbValue = vbValue;
    }

    /**
     * The same reasoning applies here: getmValue maps to property mValue.
     */
    public BigDecimal getmValue() {
        return mValue;
    }

    public void setmValue(BigDecimal mValue) {
        this.mValue = mValue;
    }

    /**
     * getX3Value still maps to x3Value, because the second character is a digit and the first
     * letter is therefore lowered.
     */
    public BigDecimal getX3Value() {
        return x3Value;
    }

    public void setX3Value(BigDecimal x3Value) {
        this.x3Value = x3Value;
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

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
