/*
 * Holds one record of the 0.125 mm sieve fineness test for two samples, A and B, as a mutable
 * serializable bean. Each field has one getter and one setter, and the class relies on the
 * implicit no-argument constructor. Raw readings, per-sample results, the final result, the
 * allowed error, the judge code and the instrument lists are stored exactly as given. No method
 * computes, checks or links any value, so whatever fills the record must set the derived fields
 * itself. blockCode starts as this block's key.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 功能 物理和化学性质->细度（0.125mm筛）
 *
 */
public class BlockPhysicsFineness125 implements Serializable {
    //physics_25_fineness125
    private Long id; //记录id
    /**
     * The a-prefixed and b-prefixed fields are two parallel sets, one per sample. Each pair, such
     * as aM1Value and bM1Value, holds the same quantity for its own sample.
     */
    private BigDecimal aM1Value;//A样品筛余物
    private BigDecimal aM2Value;//A样品边缝清除筛余物
    private BigDecimal aMValue;//A偏差值
    private BigDecimal aXValue;//A筛余百分数
    private BigDecimal bM1Value;//B样品筛余物
    private BigDecimal bM2Value;//B样品边缝清除筛余物
    private BigDecimal bMValue;//B偏差值
    private BigDecimal bXValue;//B筛余百分数
    /**
     * Every BigDecimal field starts as null and keeps the scale the caller passes. For example,
     * 1.0 and 1.00 are stored as different values.
     */
    private BigDecimal resultValue;//测定结果值
    private BigDecimal mistakeValue;//最大允许误差
    private String result;//测定结果
    private Integer judge;//判定标准，对应Item表中Judge
    private String instrumentCodeList;//仪器编号列表
    private String instrumentNameList;//仪器名称列表
    private Integer type;//试验类型
    private Long dataId;//对应的ecs中的dataId
    private Integer status;//状态
    private Long companyId;//对应的WtLab中的companyId
    /**
     * Each new instance is preset to this block's key, but setBlockCode can replace it. The record
     * stays tagged to this block only while nothing overwrites the key.
     */
    private String blockCode = "physics_25_fineness125";
    /**
     * Unlike the wrapper-typed ids, itemId is a primitive long. It can never be null and reads as
     * 0 until it is set.
     */
    private long itemId;

    /*
    * dao get/set
    * */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The lower-case letter after "get" makes java.beans.Introspector derive the property name
     * "aM1Value", which matches the field. Renaming the method to getAM1Value would yield the
     * property "AM1Value" instead.
     */
    public BigDecimal getaM1Value() {
        return aM1Value;
    }

    public void setaM1Value(BigDecimal aM1Value) {
        this.aM1Value = aM1Value;
    }

    public BigDecimal getaM2Value() {
        return aM2Value;
    }

    public void setaM2Value(BigDecimal aM2Value) {
        this.aM2Value = aM2Value;
    }

    public BigDecimal getaMValue() {
        return aMValue;
    }

    public void setaMValue(BigDecimal aMValue) {
        this.aMValue = aMValue;
    }

    public BigDecimal getaXValue() {
        return aXValue;
    }

    public void setaXValue(BigDecimal aXValue) {
        this.aXValue = aXValue;
    }

    public BigDecimal getbM1Value() {
        return bM1Value;
    }

    public void setbM1Value(BigDecimal bM1Value) {
        this.bM1Value = bM1Value;
    }

    public BigDecimal getbM2Value() {
        return bM2Value;
    }

    public void setbM2Value(BigDecimal bM2Value) {
        this.bM2Value = bM2Value;
    }

    public BigDecimal getbMValue() {
        return bMValue;
    }

    public void setbMValue(BigDecimal bMValue) {
        this.bMValue = bMValue;
    }

    public BigDecimal getbXValue() {
        return bXValue;
    }

    public void setbXValue(BigDecimal bXValue) {
        this.bXValue = bXValue;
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

    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Any string, including null, is accepted. Nothing validates it against the preset key.
     */
    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    /**
     * Returns 0 for a record whose item was never assigned, because the field is primitive.
     */
    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
