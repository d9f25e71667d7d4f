/*
 * Holds one saponification-degree row of a cell physical test form as a plain serializable bean
 * with no logic of its own; each value is stored and read only through its getter and setter. The
 * a-prefixed decimals carry measured averages and the b-prefixed ones carry values with tolerance
 * taken off. mistakeValue, resultValue, result and judge carry the tolerance range, the computed
 * figure, its text form and the automatic verdict. The remaining fields link the row to its data
 * record, company and item, and record its instruments, type and completion status.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 电芯物理检测表单/皂化度表对象
 */
public class BlockPhysicsSaponification implements Serializable {

    private Long id;
    /**
     * BigDecimal keeps the exact decimal digits of a measurement, so an average such as 12.35 is
     * stored as written rather than as a binary approximation; every object field here is null
     * until its setter is called.
     */
    private BigDecimal aV4Value;//有效集流体长度4次值 v再取平均值4
    private BigDecimal aV3Value;//有效集流体长度3次值 v再取平均值3
    private BigDecimal aC2Value;//正极宽度 2次值 c再取平均值2
    private BigDecimal aM2Value;//正极厚均值 2次值 m再取平均值2
    private BigDecimal aX2Value;//正极客户涂布位置均值 2次值 x再取平均值2
    private BigDecimal bV4Value;//公差减去
    private BigDecimal bV3Value;//公差减去
    private BigDecimal bC2Value;//公差减去
    private BigDecimal bM2Value;//公差减去
    private BigDecimal bX2Value;//公差减去
    private BigDecimal mistakeValue;//公差范围
    private BigDecimal resultValue;//绝对值计算
    /**
     * Kept as a String beside the BigDecimal in resultValue, so the displayed text and the numeric
     * value are set separately and may differ in formatting.
     */
    private String result;//格式化计算结果
    /**
     * Integer rather than int, so it can hold null before any verdict is set, which a primitive
     * could not.
     */
    private Integer judge;//自动判定
    /**
     * A single String despite the name, so several instrument codes, if any, must be packed into
     * one text value; nothing here splits or checks it.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;//1皂化度表
    private Long dataId;
    private Integer status;//0未完成,1已完成
    private Long companyId;
    /**
     * Primitive long unlike the other ids, so it starts at 0 rather than null and cannot hold
     * null; passing a null Long to setItemId fails with a NullPointerException on unboxing.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getaV4Value() {
        return aV4Value;
    }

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

    /**
     * Returns a primitive, so callers see 0 for an item id that was never set.
     */
    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
