/*
 * Carries one result record with two BigDecimal readings, their averageValue and mistakeValue,
 * instrument lists, judge and result. Its only key is id, with no blockCode, itemId, dataId or
 * type field. Every field starts as null, and the accessors store and return values unchanged.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsAbsorbancy implements Serializable {
    /**
     * An explicit version number keeps serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * This value is stored, not derived. Nothing here recomputes it or mistakeValue when oneValue
     * or twoValue change, so they can fall out of step if only some fields are updated.
     */
    private BigDecimal averageValue;
    private String instrumentCodeList;
    private String instrumentNameList;
    private BigDecimal oneValue;
    private BigDecimal twoValue;
    private BigDecimal mistakeValue;
    private String result;
    private Long id;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(BigDecimal averageValue) {
        this.averageValue = averageValue;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
