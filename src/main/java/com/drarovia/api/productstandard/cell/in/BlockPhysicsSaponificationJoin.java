/*
 * Holds one block's record as a mutable bean with no logic of its own. It carries identifiers,
 * instrument code and name strings, and two parallel groups of five BigDecimal readings prefixed a
 * and b. It also carries result, result value, error value, category and judgement fields. Each
 * getter returns its field as stored and each setter overwrites it, so callers do any calculating
 * or judging of the readings. Accessors may be called in any order, and nothing is synchronized.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * Fields start unset: object references are null until their setters run, while itemId starts at 0
 * because it is a primitive long.
 */
public class BlockPhysicsSaponificationJoin {
    /** 主键  */
    private Long id;

    /** 数据table id  */
    private Long dataId;

    /** 仪器编号 */
    private String instrumentCodeList;

    /** 仪器名称 */
    private String instrumentNameList;

    /** 产品ID */
    private long itemId;

    /** 块号  */
    private String blockCode;

    /** A-V4 */
    private BigDecimal aV4Value;

    /** A-V3 */
    private BigDecimal aV3Value;

    /** A-C2 */
    private BigDecimal aC2Value;

    /** A-M2 */
    private BigDecimal aM2Value;

    /** A-X2 */
    private BigDecimal aX2Value;

    /** B-V4 */
    private BigDecimal bV4Value;

    /** B-V3 */
    private BigDecimal bV3Value;

    /** B-C2 */
    private BigDecimal bC2Value;

    /** B-M2 */
    private BigDecimal bM2Value;

    /** B-X2 */
    private BigDecimal bX2Value;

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
     * The lowercase a after get matches the field name aV4Value under the java.beans.Introspector
     * rule, which keeps an already lowercase first letter. A getter named getAV4Value would
     * instead yield the property name AV4Value, because two leading capitals are left unchanged.
     */
    public BigDecimal getaV4Value() {
        return aV4Value;
    }

    /**
     * Stores the reference as given, with no null check or rounding, and recomputes none of
     * resultValue, mistakeValue or judge.
     */
    public void setaV4Value(BigDecimal aV4Value) {
        this.aV4Value = aV4Value;
    }

    public BigDecimal getaV3Value() {
        return aV3Value;
    }

    public void setaV3Value(BigDecimal aV3Value) {
        this.aV3Value = aV3Value;
    }

    public BigDecimal getaC2Value() {
        return aC2Value;
    }

    public void setaC2Value(BigDecimal aC2Value) {
        this.aC2Value = aC2Value;
    }

    public BigDecimal getaM2Value() {
        return aM2Value;
    }

    public void setaM2Value(BigDecimal aM2Value) {
        this.aM2Value = aM2Value;
    }

    public BigDecimal getaX2Value() {
        return aX2Value;
    }

    public void setaX2Value(BigDecimal aX2Value) {
        this.aX2Value = aX2Value;
    }

    /**
     * The b readings mirror the five a readings one for one and use the same lowercase accessor
     * naming.
     */
    public BigDecimal getbV4Value() {
        return bV4Value;
    }

    public void setbV4Value(BigDecimal bV4Value) {
        this.bV4Value = bV4Value;
    }

    public BigDecimal getbV3Value() {
        return bV3Value;
    }

    public void setbV3Value(BigDecimal bV3Value) {
        this.bV3Value = bV3Value;
    }

    public BigDecimal getbC2Value() {
        return bC2Value;
    }

    public void setbC2Value(BigDecimal bC2Value) {
        this.bC2Value = bC2Value;
    }

    public BigDecimal getbM2Value() {
        return bM2Value;
    }

    public void setbM2Value(BigDecimal bM2Value) {
        this.bM2Value = bM2Value;
    }

    public BigDecimal getbX2Value() {
        return bX2Value;
    }

    public void setbX2Value(BigDecimal bX2Value) {
        this.bX2Value = bX2Value;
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
     * id and dataId are boxed Long, so they read null until set.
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
     * Boxed Integer, so it can be null; a caller that unboxes it to int then throws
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
     * The parameter is a primitive long, so passing a null Long fails with NullPointerException
     * during unboxing rather than clearing the value.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
