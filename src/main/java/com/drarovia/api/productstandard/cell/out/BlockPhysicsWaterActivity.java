/*
 * Carries one set of results as plain get/set properties: three decimal readings, a mistake value
 * and a result value, plus a judge integer, a text result, instrument codes and names, and an id.
 * Nothing is computed or checked here, so any link between the readings and the result values is
 * kept by whoever fills the object.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsWaterActivity implements Serializable {
    /**
     * Held at 1L, so a serialized form written before a field was added still reads back, with the
     * added field left null.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * A single string, not a collection, so several instruments must be joined into it and split
     * out again by the caller.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * Compare these with compareTo, because BigDecimal.equals also compares scale and treats 2.5
     * and 2.50 as different.
     */
    private BigDecimal oneValue;
    private BigDecimal threeValue;
    private BigDecimal twoValue;
    private BigDecimal mistakeValue;
    private String result;
    private BigDecimal resultValue;
    private Long id;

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

    public BigDecimal getOneValue() {
        return oneValue;
    }

    public void setOneValue(BigDecimal oneValue) {
        this.oneValue = oneValue;
    }

    public BigDecimal getThreeValue() {
        return threeValue;
    }

    public void setThreeValue(BigDecimal threeValue) {
        this.threeValue = threeValue;
    }

    public BigDecimal getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(BigDecimal twoValue) {
        this.twoValue = twoValue;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
