/*
 * Carries one record in a mutable serializable bean; accessors read and write fields with no
 * checks, two BigDecimal values v1Value and v2Value sit beside cValue, mValue and x1Value, and
 * blockCode starts preset.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsPeroxide implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * x1Value is stored, not computed from v1Value, v2Value, cValue or mValue, so it does not
     * follow changes to them and must be set separately; it is BigDecimal here but Integer in
     * BlockPhysicsMercaptoacetic64one.
     */
    private BigDecimal x1Value;
    private String instrumentCodeList;
    private String instrumentNameList;
    private BigDecimal v1Value;
    private BigDecimal v2Value;
    private BigDecimal cValue;
    private BigDecimal mValue;
    private String result;
    private Long id;
    private Long dataId;
    private Long itemId;
    /**
     * type and judge are Integers, so both begin null, and unboxing either before it is set throws
     * NullPointerException.
     */
    private Integer type;
    /**
     * New instances start with this code; the setter replaces it with any String, null included.
     */
    private String blockCode = "physics_11_peroxide";

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getX1Value() {
        return x1Value;
    }

    public void setX1Value(BigDecimal x1Value) {
        this.x1Value = x1Value;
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
     * getV1Value and getV2Value capitalize V, which introspection still maps to v1Value and
     * v2Value, because a single leading capital followed by a digit is lowered.
     */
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
