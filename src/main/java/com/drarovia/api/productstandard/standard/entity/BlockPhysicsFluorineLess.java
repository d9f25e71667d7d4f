/*
 * Holds one fluorine-content test record for a block: two samples, a and b, each with C, M and X
 * values, plus an X mistake value, an X result, the text result, the judgement, the instruments
 * and the ids. Every field has a plain getter and setter that stores or returns the value
 * unchanged. Unlike the density records there is no init step, so values keep whatever scale they
 * were given.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 氟含量 小于3 的单值
 */
public class BlockPhysicsFluorineLess implements Serializable {

    private String blockCode;

    private Long id;

    /**
     * Sample a's three values; sample b below repeats them, and the class never derives X from C
     * or M.
     */
    private BigDecimal aCValue;
    private BigDecimal aMValue;
    private BigDecimal aXValue;
    private BigDecimal bCValue;
    private BigDecimal bMValue;
    private BigDecimal bXValue;

    /**
     * The X mistake and X result are BigDecimal figures kept apart from the String result, and
     * nothing here keeps them in agreement.
     */
    private BigDecimal xMistakeValue;
    private BigDecimal xResult;
    //判定
    private String result;

    /**
     * Boxed Integer judgement, null until set.
     */
    private Integer judge;
    //仪器编号
    private String instrumentCodeList;
    //仪器名称
    private String instrumentNameList;

    private Integer type;
    //项目id
    private Long dataId;

    private Integer status;

    private Long companyId;

    /**
     * Primitive long declared last, so it defaults to 0 while id is null until set.
     */
    private long itemId;


    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accessor names keep the field's lowercase first letter (getaCValue, getxResult), and mapping
     * by accessor name depends on this exact spelling.
     */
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

    public BigDecimal getaXValue() {
        return aXValue;
    }

    public void setaXValue(BigDecimal aXValue) {
        this.aXValue = aXValue;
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

    public BigDecimal getbXValue() {
        return bXValue;
    }

    public void setbXValue(BigDecimal bXValue) {
        this.bXValue = bXValue;
    }

    public BigDecimal getxMistakeValue() {
        return xMistakeValue;
    }

    public void setxMistakeValue(BigDecimal xMistakeValue) {
        this.xMistakeValue = xMistakeValue;
    }

    public BigDecimal getxResult() {
        return xResult;
    }

    public void setxResult(BigDecimal xResult) {
        this.xResult = xResult;
    }

    public String getResult() {
        return result;
    }

    /**
     * Stored unchanged, with no rewriting of zero values as in the mould record.
     */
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

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
