/*
 * Holds one record as a mutable serializable bean whose getters and setters only read and write
 * fields, with no checks or calculations, so whatever a caller sets is exactly what is read back
 * and serialized.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsHydrogenLess implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Wrapper types mean each field starts as null rather than 0, so unset can be told apart from
     * zero, but unboxing an unset judge into an int throws NullPointerException.
     */
    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * BigDecimal keeps the exact digits it is given, so 0.1 stays 0.1 instead of the nearest
     * double; compare values with compareTo, because equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal x2Value;
    private BigDecimal cValue;
    private BigDecimal mValue;
    private BigDecimal vValue;
    private Long id;
    private String result;
    private Long dataId;
    private Long itemId;
    private Integer type;
    /**
     * The only field with a preset value: each new instance starts with this code, and the setter
     * may replace it with any String, even null.
     */
    private String blockCode = "physics_19_hydrogen_less";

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

    public BigDecimal getX2Value() {
        return x2Value;
    }

    public void setX2Value(BigDecimal x2Value) {
        this.x2Value = x2Value;
    }

    /**
     * The lower-case c after get makes bean introspection name the property cValue, matching the
     * field; a getter named getCValue would expose it as CValue instead.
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

    public BigDecimal getvValue() {
        return vValue;
    }

    public void setvValue(BigDecimal vValue) {
        this.vValue = vValue;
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
