/*
 * Carries one merged result record with three BigDecimal readings (oneValue, twoValue, threeValue)
 * and a meanValue. It also holds instrument lists, judge, result, a block code and the id, itemId,
 * dataId and type keys. The mean is a stored field, not a computed one, so it holds whatever the
 * caller sets. It can differ from the average of the three readings if they change afterwards. All
 * fields start as null.
 */
package com.drarovia.api.productstandard.cell.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class MergeBlockPhysicsFrothThreeJoin implements Serializable {
    /**
     * An explicit version number keeps serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    private Long dataId;
    private Long itemId;
    private Integer type;
    private BigDecimal oneValue;
    private BigDecimal threeValue;
    private BigDecimal twoValue;
    private Long id;
    /**
     * No code here derives this from oneValue, twoValue and threeValue. For readings 1.0, 2.0 and
     * 3.0 it holds 2.0 only if a caller sets it so.
     */
    private BigDecimal meanValue;
    private String result;
    /**
     * Unlike the single-block classes in this package, this field has no default, so blockCode
     * stays null until setBlockCode is called. The record then carries whichever code the caller
     * assigns.
     */
    private String blockCode;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getMeanValue() {
        return meanValue;
    }

    public void setMeanValue(BigDecimal meanValue) {
        this.meanValue = meanValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}
