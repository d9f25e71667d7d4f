/*
 * Records two determinations, A and B, of the oxidizing test as a serializable JavaBean. For each
 * sample it keeps the consumed volume, concentration, sample amount and that sample's result, plus
 * an average, an allowed error, a final value and a text result. Every method is a plain getter or
 * setter. No method calculates aResultValue, bResultValue, averageValue or resultValue, so these
 * hold only what callers set. blockCode starts as the block's key.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsOxidizing implements Serializable {
    //physics_32_oxidizing
    private Long id; //记录id
    /**
     * The a-prefixed fields belong to sample A and mirror the b-prefixed fields for sample B one
     * to one.
     */
    private BigDecimal aVValue;// 氧化铜溶液消耗毫升数
    private BigDecimal aCValue;// 氧化铜溶液浓度
    private BigDecimal aMValue;// 样品量
    /**
     * aResultValue is separate from the final resultValue. Setting one never updates the other.
     */
    private BigDecimal aResultValue;//测定结果值
    private BigDecimal bVValue;// 氧化铜溶液消耗毫升数
    private BigDecimal bCValue;// 氧化铜溶液浓度
    private BigDecimal bMValue;// 样品量
    private BigDecimal bResultValue;//测定结果值
    /**
     * Nothing fills this from aResultValue and bResultValue. For example, with results 1.2 and 1.4
     * it stays null until a caller stores 1.3.
     */
    private BigDecimal averageValue;// 平均值
    private BigDecimal mistakeValue;//最大允许误差
    private String result;//测定结果
    /**
     * This field sits apart from the per-sample results. It is the numeric counterpart of the text
     * in result.
     */
    private BigDecimal resultValue;//测定结果值
    private Integer judge;//判定标准，对应Item表中Judge
    private String instrumentCodeList;//仪器编号列表
    private String instrumentNameList;//仪器名称列表
    private Integer type;//试验类型
    private Long dataId;//对应的ecs中的dataId
    private Integer status;//状态
    private Long companyId;//对应的WtLab中的companyId
    /**
     * Preset on every new instance, but setBlockCode can overwrite it.
     */
    private String blockCode = "physics_32_oxidizing";
    /**
     * itemId is primitive, so it defaults to 0 and never holds null.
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
     * The lower-case "a" after "get" keeps the introspected property name as "aVValue". Writing
     * getAVValue would change it to "AVValue".
     */
    public BigDecimal getaVValue() {
        return aVValue;
    }

    public void setaVValue(BigDecimal aVValue) {
        this.aVValue = aVValue;
    }

    public BigDecimal getaCValue() {
        return aCValue;
    }

    public void setaCValue(BigDecimal aCValue) {
        this.aCValue = aCValue;
    }

    public BigDecimal getaMValue() {
        return aMValue;
    }

    public void setaMValue(BigDecimal aMValue) {
        this.aMValue = aMValue;
    }

    /**
     * Following the same naming rule, the introspected property name is "aResultValue".
     */
    public BigDecimal getaResultValue() {
        return aResultValue;
    }

    public void setaResultValue(BigDecimal aResultValue) {
        this.aResultValue = aResultValue;
    }

    public BigDecimal getbVValue() {
        return bVValue;
    }

    public void setbVValue(BigDecimal bVValue) {
        this.bVValue = bVValue;
    }

    public BigDecimal getbCValue() {
        return bCValue;
    }

    public void setbCValue(BigDecimal bCValue) {
        this.bCValue = bCValue;
    }

    public BigDecimal getbMValue() {
        return bMValue;
    }

    public void setbMValue(BigDecimal bMValue) {
        this.bMValue = bMValue;
    }

    public BigDecimal getbResultValue() {
        return bResultValue;
    }

    public void setbResultValue(BigDecimal bResultValue) {
        this.bResultValue = bResultValue;
    }

    public BigDecimal getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(BigDecimal averageValue) {
        this.averageValue = averageValue;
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
     * Replaces the preset key with any value, including null.
     */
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
