/*
 * Serializable record for one test block: two groups of three BigDecimal readings (aW/aR/aL and
 * bW/bR/bL), a parallel-error value, a result value, a text result and an integer judge code, plus
 * instrument codes and names and the ids that tie the record to a company, an item and a data
 * entry. No calculation or validation happens here, so every value, including the error and the
 * result, is stored exactly as a caller sets it. blockCode starts as "physics_30_water_volatile"
 * and itemId starts as 0. Every other field stays null until it is set.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every field type (Long, BigDecimal, String, Integer, long) is itself serializable, so the whole
 * record can go through Java serialization.
 */
public class BlockPhysicsWaterVolatile implements Serializable {
    private Long id;
    //编号1
    private BigDecimal aWValue;
    //编号2
    private BigDecimal aRValue;
    //编号3
    private BigDecimal aLValue;
    //编号1
    private BigDecimal bWValue;
    //编号2
    private BigDecimal bRValue;
    //编号3
    private BigDecimal bLValue;
    //平行误差值
    private BigDecimal mistakeValue;
    //结果值
    private BigDecimal resultValue;
    //检验结果
    private String result;
    //检验结果判定
    private Integer judge;
    //仪器编号码
    private String instrumentCodeList;
    //仪器名称
    private String instrumentNameList;
    //成品 半成品
    private Integer type;
    //ItemBlock上的dataId
    private Long dataId;
    //状态
    private Integer status;
    //企业id
    private Long companyId;
    //板块code
    private String blockCode = "physics_30_water_volatile";
    //projtect中的itemId
    private long itemId;

    //检测项目id
    public long getItemId() {
        // itemId is a primitive long, so it reads 0 until set and is never null, unlike id, dataId
        // and companyId. An unset value cannot be told apart from an explicit 0.
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * id is a boxed Long and is null until setId is called. Unboxing it to a long before then
     * throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getaWValue() {
        return aWValue;
    }

    public void setaWValue(BigDecimal aWValue) {
        this.aWValue = aWValue;
    }

    public BigDecimal getaRValue() {
        return aRValue;
    }

    public void setaRValue(BigDecimal aRValue) {
        this.aRValue = aRValue;
    }

    public BigDecimal getaLValue() {
        return aLValue;
    }

    public void setaLValue(BigDecimal aLValue) {
        this.aLValue = aLValue;
    }

    public BigDecimal getbWValue() {
        return bWValue;
    }

    public void setbWValue(BigDecimal bWValue) {
        this.bWValue = bWValue;
    }

    public BigDecimal getbRValue() {
        return bRValue;
    }

    public void setbRValue(BigDecimal bRValue) {
        this.bRValue = bRValue;
    }

    public BigDecimal getbLValue() {
        return bLValue;
    }

    public void setbLValue(BigDecimal bLValue) {
        this.bLValue = bLValue;
    }

    /**
     * mistakeValue is not derived from the a and b readings in this class. A caller must compute
     * and set it, or it stays null.
     */
    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    /**
     * resultValue is not recalculated when any reading changes. It holds whatever was last set.
     */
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

    /**
     * judge is a boxed Integer and is null until a judgement is set. Its codes are not interpreted
     * here.
     */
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

    /**
     * Returns "physics_30_water_volatile" unless setBlockCode has replaced it. The default is
     * assigned to each instance when it is constructed.
     */
    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Overwrites the default block code. Passing null leaves the record with no code at all.
     */
    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}
