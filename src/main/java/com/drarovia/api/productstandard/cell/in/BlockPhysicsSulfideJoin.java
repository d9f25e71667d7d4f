/*
 * Holds one block's record as a plain mutable bean: identifiers, instrument code and name strings,
 * three BigDecimal readings v, m and s, and result, result value, error value, category and
 * judgement fields. Getters return fields as stored and setters overwrite them; nothing is derived
 * or checked here.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * Object fields are null until set; only itemId, a primitive long, has a non-null default of 0.
 */
public class BlockPhysicsSulfideJoin {
    /** 主键  */
    private Long id;

    /** 数据table id  */
    private Long dataId;

    /** 块号  */
    private String blockCode;

    /** 仪器编号 */
    private String instrumentCodeList;

    /** 仪器名称 */
    private String instrumentNameList;

    /** 产品ID */
    private long itemId;

    /** V  */
    private BigDecimal vValue;

    /** m  */
    private BigDecimal mValue;

    /** s  */
    private BigDecimal sValue;

    /** 结果  */
    private String result;

    /** 结果值  */
    private BigDecimal resultValue;

    /** 误差值  */
    private BigDecimal mistakeValue;

    /** 类别 */
    private Integer type;

    /** 判定结果 */
    private Integer judge;

    /**
     * The lowercase v after get lets java.beans.Introspector derive the property name vValue,
     * matching the field.
     */
    public BigDecimal getvValue() {
        return vValue;
    }

    public void setvValue(BigDecimal vValue) {
        this.vValue = vValue;
    }

    public BigDecimal getmValue() {
        return mValue;
    }

    public void setmValue(BigDecimal mValue) {
        this.mValue = mValue;
    }

    public BigDecimal getsValue() {
        return sValue;
    }

    /**
     * Like v and m, s is stored as given, with no null check, scale or rounding.
     */
    public void setsValue(BigDecimal sValue) {
        this.sValue = sValue;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    /**
     * id and dataId are boxed Long and stay null until set.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
     * judge and type are boxed Integer; a caller that unboxes a null one to int throws
     * NullPointerException.
     */
    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Unboxing a null Long passed here throws NullPointerException, since the parameter is
     * primitive.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
