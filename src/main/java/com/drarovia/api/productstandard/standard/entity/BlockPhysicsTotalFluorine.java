/*
 * Holds the block tagged "physics_8_total_fluorine": an Integer judge, instrument code and name
 * strings, a result string, the id, dataId, itemId and type links, and thirteen BigDecimal values.
 * Those values are a3Value, a4Value and kmValue, a "one" group and a "two" group that mirror each
 * other with A1, A2, K and M fields, and a standalone mValue and zValue. Nothing here computes any
 * value from another. Each field holds what its setter stored, so the caller keeps the groups and
 * totals consistent.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsTotalFluorine implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * a3Value, a4Value and kmValue stand apart from the two groups and are single values for the
     * whole record.
     */
    private BigDecimal a3Value;
    private BigDecimal a4Value;
    private BigDecimal kmValue;
    /**
     * The "one" fields mirror the "two" fields one for one. Neither group is copied from or
     * checked against the other.
     */
    private BigDecimal oneA1Value;
    private BigDecimal oneA2Value;
    private BigDecimal oneKValue;
    private BigDecimal oneMValue;
    private BigDecimal twoA1Value;
    private BigDecimal twoA2Value;
    private BigDecimal twoKValue;
    private BigDecimal twoMValue;
    /**
     * mValue and zValue are plain stored fields. Setting the group values does not update them.
     */
    private BigDecimal mValue;
    private BigDecimal zValue;
    private Long id;
    private String result;
    private Long dataId;
    private Long itemId;
    private Integer type;
    /**
     * Each new instance starts with this literal. The setter can overwrite it per object, and the
     * current value is what serialization writes.
     */
    private String blockCode = "physics_8_total_fluorine";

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
     * JavaBeans introspection lowercases the leading A of "A3Value" because the next character is
     * a digit, not a capital. The property is therefore "a3Value", matching the field, even with
     * the capital A in the getter.
     */
    public BigDecimal getA3Value() {
        return a3Value;
    }

    public void setA3Value(BigDecimal a3Value) {
        this.a3Value = a3Value;
    }

    public BigDecimal getA4Value() {
        return a4Value;
    }

    public void setA4Value(BigDecimal a4Value) {
        this.a4Value = a4Value;
    }

    public BigDecimal getKmValue() {
        return kmValue;
    }

    public void setKmValue(BigDecimal kmValue) {
        this.kmValue = kmValue;
    }

    public BigDecimal getOneA1Value() {
        return oneA1Value;
    }

    public void setOneA1Value(BigDecimal oneA1Value) {
        this.oneA1Value = oneA1Value;
    }

    public BigDecimal getOneA2Value() {
        return oneA2Value;
    }

    public void setOneA2Value(BigDecimal oneA2Value) {
        this.oneA2Value = oneA2Value;
    }

    public BigDecimal getOneKValue() {
        return oneKValue;
    }

    public void setOneKValue(BigDecimal oneKValue) {
        this.oneKValue = oneKValue;
    }

    public BigDecimal getOneMValue() {
        return oneMValue;
    }

    public void setOneMValue(BigDecimal oneMValue) {
        this.oneMValue = oneMValue;
    }

    public BigDecimal getTwoA1Value() {
        return twoA1Value;
    }

    public void setTwoA1Value(BigDecimal twoA1Value) {
        this.twoA1Value = twoA1Value;
    }

    public BigDecimal getTwoA2Value() {
        return twoA2Value;
    }

    public void setTwoA2Value(BigDecimal twoA2Value) {
        this.twoA2Value = twoA2Value;
    }

    public BigDecimal getTwoKValue() {
        return twoKValue;
    }

    public void setTwoKValue(BigDecimal twoKValue) {
        this.twoKValue = twoKValue;
    }

    public BigDecimal getTwoMValue() {
        return twoMValue;
    }

    public void setTwoMValue(BigDecimal twoMValue) {
        this.twoMValue = twoMValue;
    }

    /**
     * The lowercase m in getmValue gives the JavaBeans property "mValue". getMValue would report
     * "MValue", because two leading capitals are left unchanged.
     */
    public BigDecimal getmValue() {
        return mValue;
    }

    public void setmValue(BigDecimal mValue) {
        this.mValue = mValue;
    }

    public BigDecimal getzValue() {
        return zValue;
    }

    public void setzValue(BigDecimal zValue) {
        this.zValue = zValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}
