/*
 * Holds one record for a block and item: two BigDecimal readings, oneValue and twoValue, with
 * averageValue and mistakeValue beside them, plus a result string, Integer judge and type, and
 * instrument strings. Fields are only stored and returned. The average is not derived from the two
 * readings here, so readings of 0.50 and 0.52 leave averageValue null until a caller sets it.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsAbsorbancyJoin {

    private BigDecimal averageValue;

    private String blockCode;

    private Long dataId;

    private Long id;

    private String instrumentCodeList;

    private String instrumentNameList;

    /**
     * itemId is a primitive long and defaults to 0, while dataId and id are Long and default to
     * null.
     */
    private long itemId;

    /**
     * judge and type are Integer, so null means never set; unboxing either into an int while it is
     * null throws NullPointerException.
     */
    private Integer judge;

    private BigDecimal mistakeValue;

    private BigDecimal oneValue;

    private String result;

    private BigDecimal twoValue;

    private Integer type;

    public BigDecimal getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(BigDecimal averageValue) {
        this.averageValue = averageValue;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
