/*
 * Carries one record of paired readings for a block and item: two groups of three BigDecimal
 * values, oneD, oneP1 and oneP2 and twoD, twoP1 and twoP2. Beside them sit meanValue, mistakeValue
 * and value, a result string, int judge and type flags, and instrument strings. Each getter
 * returns exactly what its setter last stored. No method computes meanValue or mistakeValue from
 * the readings, so they agree with the readings only if the caller sets them that way.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.math.BigDecimal;

public class Physics1DensityDifferJoin {

    private String blockCode;

    /**
     * dataId and id are Long wrappers and start as null, unlike itemId, which is a primitive long
     * and reads 0 when never set.
     */
    private Long dataId;

    private Long id;

    /**
     * Both instrument lists are held as single strings exactly as supplied; nothing here splits or
     * parses them.
     */
    private String instrumentCodeList;

    private String instrumentNameList;

    private long itemId;

    /**
     * judge and type are primitive ints here, so an unset instance reports 0 rather than null,
     * unlike the Join classes in the in package, which declare them as Integer.
     */
    private int judge;

    private BigDecimal meanValue;

    private BigDecimal mistakeValue;

    /**
     * BigDecimal is immutable, so returning the stored reference lets callers share it without
     * altering this bean; the scale given on input is kept, so a value set as 1.20 comes back with
     * scale 2.
     */
    private BigDecimal oneD;

    private BigDecimal oneP1;

    private BigDecimal oneP2;

    private String result;

    private BigDecimal twoD;

    private BigDecimal twoP1;

    private BigDecimal twoP2;

    private int type;

    private BigDecimal value;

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

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public BigDecimal getMeanValue() {
        return meanValue;
    }

    public void setMeanValue(BigDecimal meanValue) {
        this.meanValue = meanValue;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public BigDecimal getOneD() {
        return oneD;
    }

    public void setOneD(BigDecimal oneD) {
        this.oneD = oneD;
    }

    public BigDecimal getOneP1() {
        return oneP1;
    }

    public void setOneP1(BigDecimal oneP1) {
        this.oneP1 = oneP1;
    }

    public BigDecimal getOneP2() {
        return oneP2;
    }

    public void setOneP2(BigDecimal oneP2) {
        this.oneP2 = oneP2;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BigDecimal getTwoD() {
        return twoD;
    }

    public void setTwoD(BigDecimal twoD) {
        this.twoD = twoD;
    }

    public BigDecimal getTwoP1() {
        return twoP1;
    }

    public void setTwoP1(BigDecimal twoP1) {
        this.twoP1 = twoP1;
    }

    public BigDecimal getTwoP2() {
        return twoP2;
    }

    public void setTwoP2(BigDecimal twoP2) {
        this.twoP2 = twoP2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
