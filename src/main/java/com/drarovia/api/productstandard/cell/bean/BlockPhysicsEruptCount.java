/*
 * Serializable result cell holding three Integer readings (oneValue, twoValue and threeValue), a
 * separate maxValue, a text result, an Integer judge, instrument codes and names, and id, dataId,
 * itemId and type. maxValue is stored, not computed: setting the three readings does not update
 * it. With readings 3, 7 and 5, maxValue stays at whatever was last set rather than becoming 7.
 * serialVersionUID is fixed at 1L.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPhysicsEruptCount implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private Long dataId;
    private Integer type;
    private String instrumentCodeList;
    private String instrumentNameList;
    private Long itemId;
    private Long id;
    /**
     * Integer wrappers, so each reading and maxValue can be null; taking a maximum over them needs
     * null checks before unboxing.
     */
    private Integer maxValue;
    private Integer oneValue;
    /**
     * Text result stored next to the numbers and not derived from them here.
     */
    private String result;
    private Integer threeValue;
    private Integer twoValue;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public Integer getOneValue() {
        return oneValue;
    }

    public void setOneValue(Integer oneValue) {
        this.oneValue = oneValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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
}
