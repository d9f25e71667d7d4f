/*
 * Holds one record as a mutable serializable bean of plain accessors with no preset block code;
 * x1Value is a whole number while cValue, mValue and vValue are BigDecimal, and no value is
 * computed from another.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsMercaptoacetic64one implements Serializable {
    /**
     * serialVersionUID is fixed, so adding a field keeps old serialized data readable, while
     * changing the type of x1Value would not.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private Long dataId;
    private String instrumentCodeList;
    private String instrumentNameList;
    private Long itemId;
    private Integer type;
    private Long id;
    private String result;
    /**
     * In BlockPhysicsPeroxide the same-named x1Value is BigDecimal, but here it is Integer, so a
     * value like 3.75 cannot be carried over as is, and BigDecimal.intValue would turn it into 3.
     */
    private Integer x1Value;
    private BigDecimal cValue;
    private BigDecimal mValue;
    /**
     * BigDecimal keeps exact decimal digits, so a vValue of 0.1 stays 0.1 rather than the nearest
     * double.
     */
    private BigDecimal vValue;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public Integer getX1Value() {
        return x1Value;
    }

    public void setX1Value(Integer x1Value) {
        this.x1Value = x1Value;
    }

    /**
     * getcValue with a lower-case c lets introspection name the property cValue, matching the
     * field.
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
}
