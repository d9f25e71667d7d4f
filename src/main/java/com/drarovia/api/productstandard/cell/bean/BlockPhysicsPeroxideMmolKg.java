/*
 * Holds the two titration runs of the peroxide test, in mmol/kg, for samples A and B, plus their
 * stored average, as a serializable bean. It keeps blank and test consumption, concentration and
 * sample amount for each run, along with the run's own result. Values move only through getters
 * and setters; nothing computes aX1Value, bX1Value or x1Result. Unlike the other blocks, this
 * class has no setter for blockCode, so the preset key stays fixed through its methods.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsPeroxideMmolKg implements Serializable {
    //physics_11_peroxide_mmol_kg
    private Long id; //记录id
    /**
     * The a-prefixed and b-prefixed fields are two parallel runs, each with a blank volume, a test
     * volume, a concentration and a sample amount.
     */
    private BigDecimal aV1Value;// 空白样品耗量
    private BigDecimal aV2Value;// 试验耗量
    private BigDecimal aCValue;// 硫代硫酸性浓度
    private BigDecimal aMValue;// 样品量
    private BigDecimal aX1Value;//测定结果值 过氧化物含量(mmol/kg)
    private BigDecimal bV1Value;// 空白样品耗量
    private BigDecimal bV2Value;// 试验耗量
    private BigDecimal bCValue;// 硫代硫酸性浓度
    private BigDecimal bMValue;// 样品量
    private BigDecimal bX1Value;//测定结果值 过氧化物含量(mmol/kg)
    /**
     * Nothing averages aX1Value and bX1Value into this field. With runs of 5.0 and 6.0 it stays
     * null until a caller stores 5.5.
     */
    private BigDecimal x1Result;//过氧化物含量(mmol/kg)两次试验平均值

    /**
     * Only the text result, the run values and the average are kept here. The class has no numeric
     * result or allowed-error fields.
     */
    private String result;//测定结果
    private Integer judge;//判定标准，对应Item表中Judge
    private String instrumentCodeList;//仪器编号列表
    private String instrumentNameList;//仪器名称列表
    private Integer type;//试验类型
    private Long dataId;//对应的ecs中的dataId
    private Integer status;//状态
    private Long companyId;//对应的WtLab中的companyId
    /**
     * Because no setter exists, every instance reports this key through the shown methods.
     */
    private String blockCode = "physics_11_peroxide_mmol_kg";
    /**
     * As a primitive long, itemId starts at 0 and cannot be null.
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
     * The lower-case "a" gives the introspected property name "aV1Value", matching the field.
     */
    public BigDecimal getaV1Value() {
        return aV1Value;
    }

    public void setaV1Value(BigDecimal aV1Value) {
        this.aV1Value = aV1Value;
    }

    public BigDecimal getaV2Value() {
        return aV2Value;
    }

    public void setaV2Value(BigDecimal aV2Value) {
        this.aV2Value = aV2Value;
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

    public BigDecimal getaX1Value() {
        return aX1Value;
    }

    public void setaX1Value(BigDecimal aX1Value) {
        this.aX1Value = aX1Value;
    }

    public BigDecimal getbV1Value() {
        return bV1Value;
    }

    public void setbV1Value(BigDecimal bV1Value) {
        this.bV1Value = bV1Value;
    }

    public BigDecimal getbV2Value() {
        return bV2Value;
    }

    public void setbV2Value(BigDecimal bV2Value) {
        this.bV2Value = bV2Value;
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

    public BigDecimal getbX1Value() {
        return bX1Value;
    }

    public void setbX1Value(BigDecimal bX1Value) {
        this.bX1Value = bX1Value;
    }

    /**
     * The "1" after "X" is not upper case, so introspection lowers the first letter and reports
     * the property as "x1Result".
     */
    public BigDecimal getX1Result() {
        return x1Result;
    }

    public void setX1Result(BigDecimal x1Result) {
        this.x1Result = x1Result;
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

    /**
     * Returns the preset key. There is no matching setter to change it.
     */
    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Returns 0 until setItemId is called.
     */
    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
