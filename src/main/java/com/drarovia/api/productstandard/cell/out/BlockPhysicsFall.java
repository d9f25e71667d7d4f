/*
 * Serializable bean holding five Integer slots, oneValue through fiveValue, plus blockValue,
 * totalValue, a BigDecimal resultValue and the shared result, judge, instrument and id fields. The
 * class computes nothing. totalValue is not derived from the five slots, and resultValue is not
 * derived from any count. A caller that needs them to agree must set them together.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsFall implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * Integer, not int, so an unset count reads back as null; unboxing it in arithmetic throws
     * NullPointerException.
     */
    private Integer blockValue;
    private Integer fiveValue;
    private Integer fourValue;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * Declared out of numeric order (one, three, two). Java serialization matches fields by name,
     * so this order has no effect on it or on the accessors.
     */
    private Integer oneValue;
    private Integer threeValue;
    private Integer twoValue;
    private String result;
    /**
     * The only BigDecimal in the class, so it can hold a fractional value that the Integer counts
     * cannot.
     */
    private BigDecimal resultValue;
    /**
     * Not kept in step with the slots: with oneValue 2 and twoValue 3 set and nothing else,
     * getTotalValue still returns null, not 5.
     */
    private Integer totalValue;
    private Long id;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public Integer getBlockValue() {
        return blockValue;
    }

    public void setBlockValue(Integer blockValue) {
        this.blockValue = blockValue;
    }

    public Integer getFiveValue() {
        return fiveValue;
    }

    public void setFiveValue(Integer fiveValue) {
        this.fiveValue = fiveValue;
    }

    public Integer getFourValue() {
        return fourValue;
    }

    public void setFourValue(Integer fourValue) {
        this.fourValue = fourValue;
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

    public Integer getOneValue() {
        return oneValue;
    }

    public void setOneValue(Integer oneValue) {
        this.oneValue = oneValue;
    }

    public Integer getThreeValue() {
        return threeValue;
    }

    public void setThreeValue(Integer threeValue) {
        this.threeValue = threeValue;
    }

    public Integer getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(Integer twoValue) {
        this.twoValue = twoValue;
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

    public Integer getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Integer totalValue) {
        this.totalValue = totalValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
