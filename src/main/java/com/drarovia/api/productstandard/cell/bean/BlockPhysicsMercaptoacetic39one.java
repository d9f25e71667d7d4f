/*
 * Stores the inputs and outcomes of two repeated trials for this block, together with their
 * average, the allowed error and the final result, as a mutable serializable bean. Field values
 * pass in and out only through paired getters and setters. No method computes oneWValue or
 * twoWValue from the trial readings, or averageValue from them, so those must be filled in before
 * the record is read. blockCode is preset to this block's key.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsMercaptoacetic39one implements Serializable {
    //physics_18_mercaptoacetic_39one
    private Long id; //记录id
    /**
     * Fields with the "one" prefix hold the first trial and fields with the "two" prefix hold the
     * second. Each D, P, V, M and W field has a counterpart with the same meaning in the other
     * trial.
     */
    private BigDecimal oneDValue;//第一次试验软膜起泡直径
    private BigDecimal onePValue;//第一次试验第一次软膜起泡周期
    private BigDecimal oneVValue;//第一次试验取样体积
    private BigDecimal oneMValue;//第一次试验 1L试样质量
    private BigDecimal oneWValue;//第一次试验 每千克FOB液硫含量
    private BigDecimal twoDValue;//第二次试验 软膜起泡直径
    private BigDecimal twoPValue;//第二次试验 第一次软膜起泡周期
    private BigDecimal twoVValue;//第二次试验 取样体积
    private BigDecimal twoMValue;//第二次试验 1L试样质量
    private BigDecimal twoWValue;//第二次试验 每千克FOB液硫含量
    private BigDecimal mistakeValue;//最大允许误差
    /**
     * averageValue is never derived here. Setting oneWValue and twoWValue to 2.0 and 4.0 leaves it
     * null until a caller stores 3.0 or another value.
     */
    private BigDecimal averageValue;// 两次结果算数平均值
    /**
     * resultValue is kept separately from averageValue. The two can differ if callers set them
     * differently.
     */
    private BigDecimal resultValue;//测定结果值

    private String result;//测定结果
    private Integer judge;//判定标准，对应Item表中Judge
    private String instrumentCodeList;//仪器编号列表
    private String instrumentNameList;//仪器名称列表
    private Integer type;//试验类型
    private Long dataId;//对应的ecs中的dataId
    private Integer status;//状态
    private Long companyId;//对应的WtLab中的companyId
    /**
     * Every new instance is tagged with this key, but setBlockCode can change it afterwards.
     */
    private String blockCode = "physics_18_mercaptoacetic_39one";
    /**
     * This primitive field reads as 0 until set and cannot hold null, unlike id, dataId and
     * companyId.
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
     * Because the field starts with a lower-case word, the usual capitalised accessor maps back to
     * the property "oneDValue" under bean introspection.
     */
    public BigDecimal getOneDValue() {
        return oneDValue;
    }

    public void setOneDValue(BigDecimal oneDValue) {
        this.oneDValue = oneDValue;
    }

    public BigDecimal getOnePValue() {
        return onePValue;
    }

    public void setOnePValue(BigDecimal onePValue) {
        this.onePValue = onePValue;
    }

    public BigDecimal getOneVValue() {
        return oneVValue;
    }

    public void setOneVValue(BigDecimal oneVValue) {
        this.oneVValue = oneVValue;
    }

    public BigDecimal getOneMValue() {
        return oneMValue;
    }

    public void setOneMValue(BigDecimal oneMValue) {
        this.oneMValue = oneMValue;
    }

    public BigDecimal getOneWValue() {
        return oneWValue;
    }

    public void setOneWValue(BigDecimal oneWValue) {
        this.oneWValue = oneWValue;
    }

    public BigDecimal getTwoDValue() {
        return twoDValue;
    }

    public void setTwoDValue(BigDecimal twoDValue) {
        this.twoDValue = twoDValue;
    }

    public BigDecimal getTwoPValue() {
        return twoPValue;
    }

    public void setTwoPValue(BigDecimal twoPValue) {
        this.twoPValue = twoPValue;
    }

    public BigDecimal getTwoVValue() {
        return twoVValue;
    }

    public void setTwoVValue(BigDecimal twoVValue) {
        this.twoVValue = twoVValue;
    }

    public BigDecimal getTwoMValue() {
        return twoMValue;
    }

    public void setTwoMValue(BigDecimal twoMValue) {
        this.twoMValue = twoMValue;
    }

    public BigDecimal getTwoWValue() {
        return twoWValue;
    }

    public void setTwoWValue(BigDecimal twoWValue) {
        this.twoWValue = twoWValue;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    /**
     * Returns exactly what was last stored, or null if nothing was stored.
     */
    public BigDecimal getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(BigDecimal averageValue) {
        this.averageValue = averageValue;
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
     * Accepts any string, so the record's block key depends on the last call rather than on the
     * class.
     */
    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    /**
     * Returns 0 for an unassigned item because the field is primitive.
     */
    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
