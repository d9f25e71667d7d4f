/*
 * Serializable result cell with two BigDecimal readings (oneValue and twoValue), a stored
 * meanValue, a text result, an Integer judge, instrument codes and names, the usual id, dataId,
 * itemId and type, and a blockCode preset to physics_21_froth. serialVersionUID is fixed at 1L.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsFroth implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private BigDecimal oneValue;
    private BigDecimal twoValue;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * Stored, not computed here: setting oneValue or twoValue leaves meanValue as it was. Any
     * averaging of the two readings, such as 2.4 and 2.6 giving 2.5, must pass a scale or
     * MathContext to BigDecimal.divide when the quotient may not terminate, or the call throws
     * ArithmeticException.
     */
    private BigDecimal meanValue;
    private Long id;
    private String result;
    private Long dataId;
    private Long itemId;
    private Integer type;
    /**
     * Each new instance starts with this code, and setBlockCode may replace it with any value,
     * null included.
     */
    private String blockCode = "physics_21_froth";

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getOneValue() {
        return oneValue;
    }

    public void setOneValue(BigDecimal oneValue) {
        this.oneValue = oneValue;
    }

    public BigDecimal getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(BigDecimal twoValue) {
        this.twoValue = twoValue;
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

    public BigDecimal getMeanValue() {
        return meanValue;
    }

    public void setMeanValue(BigDecimal meanValue) {
        this.meanValue = meanValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}
