/*
 * Holds one record of the 0.325-coded fineness block for samples A and B in a serializable
 * JavaBean, with a getter and setter per field and the default constructor. Sieve residue masses,
 * residue percentages, the final result, the allowed error, the judge code and instrument details
 * are only stored. Nothing here derives aX1Value or bX1Value from the masses, or the result from
 * them, so callers compute and set those values.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsFineness325 implements Serializable {
    //physics_25_fineness325
    private Long id; //记录id
    /**
     * The three G fields and the X1 field for sample A mirror the four b-prefixed fields for
     * sample B one to one.
     */
    private BigDecimal aG1Value;//A样品_第一组筛余质量
    private BigDecimal aG2Value;//A样品_第二组筛余质量
    private BigDecimal aG3Value;//A恒重标准样品，三组平均筛余
    private BigDecimal aX1Value;//A筛余百分数
    private BigDecimal bG1Value;//B样品_第一组筛余质量
    private BigDecimal bG2Value;//B样品_第二组筛余质量
    private BigDecimal bG3Value;//B恒重标准样品，三组平均筛余
    private BigDecimal bX1Value;//B筛余百分数
    /**
     * resultValue is independent of aX1Value and bX1Value. Setting either percentage leaves it
     * unchanged.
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
     * The preset key identifies this block on every new instance. setBlockCode can still replace
     * it.
     */
    private String blockCode = "physics_25_fineness325";
    /**
     * As a primitive, itemId defaults to 0 rather than null. A missing item therefore cannot be
     * told apart from item 0.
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
     * The name keeps the lower-case "a" so that bean introspection reports the property as
     * "aG1Value". The upper-case form getAG1Value would report "AG1Value".
     */
    public BigDecimal getaG1Value() {
        return aG1Value;
    }

    public void setaG1Value(BigDecimal aG1Value) {
        this.aG1Value = aG1Value;
    }

    public BigDecimal getaG2Value() {
        return aG2Value;
    }

    public void setaG2Value(BigDecimal aG2Value) {
        this.aG2Value = aG2Value;
    }

    public BigDecimal getaG3Value() {
        return aG3Value;
    }

    public void setaG3Value(BigDecimal aG3Value) {
        this.aG3Value = aG3Value;
    }

    public BigDecimal getaX1Value() {
        return aX1Value;
    }

    public void setaX1Value(BigDecimal aX1Value) {
        this.aX1Value = aX1Value;
    }

    public BigDecimal getbG1Value() {
        return bG1Value;
    }

    public void setbG1Value(BigDecimal bG1Value) {
        this.bG1Value = bG1Value;
    }

    public BigDecimal getbG2Value() {
        return bG2Value;
    }

    public void setbG2Value(BigDecimal bG2Value) {
        this.bG2Value = bG2Value;
    }

    public BigDecimal getbG3Value() {
        return bG3Value;
    }

    public void setbG3Value(BigDecimal bG3Value) {
        this.bG3Value = bG3Value;
    }

    public BigDecimal getbX1Value() {
        return bX1Value;
    }

    public void setbX1Value(BigDecimal bX1Value) {
        this.bX1Value = bX1Value;
    }

    /**
     * Returns null until a caller sets it. No default error is supplied.
     */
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
     * Overwrites the preset key with any value, including null.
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
