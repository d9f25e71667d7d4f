/*
 * Serializable record for a block with up to ten numbered BigDecimal readings. The readings are
 * kept as ten separate fields, oneValue through tenValue, rather than an array. The record also
 * holds a result value, a character-height value, content, conversion and minimum values, a unit
 * code, a result weight, a text result and a judge code. No arithmetic happens here: the average
 * that the field comments mention, and every judgement value, must be computed elsewhere and set.
 * blockCode starts as "quantity_1_content", itemId as 0 and every other field as null.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every field type is Serializable, so the whole record can be written with Java serialization.
 */
public class BlockQuantityContent implements Serializable {
    private Long id;
    //检验结果判定公差内值
    private BigDecimal content;
    //检验结果判定分数转小数
    private BigDecimal conversion;
    //规格判定公差外值
    private BigDecimal minValue;
    //编号1
    private BigDecimal oneValue;
    //编号2
    private BigDecimal twoValue;
    //编号3
    private BigDecimal threeValue;
    //编号4
    private BigDecimal fourValue;
    //编号5
    private BigDecimal fiveValue;
    //编号6
    private BigDecimal sixValue;
    //编号7
    private BigDecimal sevenValue;
    //编号8
    private BigDecimal eightValue;
    //编号9
    private BigDecimal nineValue;
    //编号10
    private BigDecimal tenValue;
    //平均值
    private BigDecimal resultValue;
    //平均重量转换文字高度的结果 --规格判定使用的值
    private BigDecimal characterHeightValue;
    //检验结果
    private String result;
    //检验结果判定
    private Integer judge;
    //仪器编号码
    private String instrumentCodeList;
    //仪器名称
    private String instrumentNameList;
    //成品 半成品
    private Integer type;
    //ItemBlock上的dataId
    private Long dataId;
    //状态
    private Integer status;
    //企业id
    private Long companyId;
    //单位
    private Integer unit;
    //判定
    private BigDecimal resultWeight;
    //板块code
    private String blockCode = "quantity_1_content";
    //projtect中的itemId
    private long itemId;

    /**
     * resultWeight is independent of resultValue and characterHeightValue here. Setting one never
     * updates the others.
     */
    public BigDecimal getResultWeight() {
        return resultWeight;
    }

    public void setResultWeight(BigDecimal resultWeight) {
        this.resultWeight = resultWeight;
    }

    //检测项目id
    public long getItemId() {
        // itemId is a primitive long, so it reads 0 until setItemId is called, whereas the boxed
        // ids read null.
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getContent() {
        return content;
    }

    public void setContent(BigDecimal content) {
        this.content = content;
    }

    /**
     * unit is a boxed Integer whose codes are not interpreted in this class. It is null when
     * unset, and unboxing it then throws NullPointerException.
     */
    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    /**
     * conversion is stored as given. Nothing in this class turns a fraction into a decimal.
     */
    public BigDecimal getConversion() {
        return conversion;
    }

    public void setConversion(BigDecimal conversion) {
        this.conversion = conversion;
    }

    /**
     * Each of the ten readings is its own nullable field. Code that averages them has to read all
     * ten getters and handle nulls, because a reading that was never set stays null.
     */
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

    public BigDecimal getThreeValue() {
        return threeValue;
    }

    public void setThreeValue(BigDecimal threeValue) {
        this.threeValue = threeValue;
    }

    public BigDecimal getFourValue() {
        return fourValue;
    }

    public void setFourValue(BigDecimal fourValue) {
        this.fourValue = fourValue;
    }

    public BigDecimal getFiveValue() {
        return fiveValue;
    }

    public void setFiveValue(BigDecimal fiveValue) {
        this.fiveValue = fiveValue;
    }

    public BigDecimal getSixValue() {
        return sixValue;
    }

    public void setSixValue(BigDecimal sixValue) {
        this.sixValue = sixValue;
    }

    public BigDecimal getSevenValue() {
        return sevenValue;
    }

    public void setSevenValue(BigDecimal sevenValue) {
        this.sevenValue = sevenValue;
    }

    public BigDecimal getEightValue() {
        return eightValue;
    }

    public void setEightValue(BigDecimal eightValue) {
        this.eightValue = eightValue;
    }

    public BigDecimal getNineValue() {
        return nineValue;
    }

    public void setNineValue(BigDecimal nineValue) {
        this.nineValue = nineValue;
    }

    public BigDecimal getTenValue() {
        return tenValue;
    }

    public void setTenValue(BigDecimal tenValue) {
        this.tenValue = tenValue;
    }

    /**
     * minValue is only stored. It is not compared with the readings or the result here.
     */
    public BigDecimal getMinValue() {
        return minValue;
    }

    public void setMinValue(BigDecimal minValue) {
        this.minValue = minValue;
    }

    /**
     * resultValue is not recalculated when oneValue through tenValue change. A caller that edits a
     * reading must set the result again.
     */
    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
    }

    /**
     * characterHeightValue is set separately from resultValue. No conversion between the two
     * happens in this class.
     */
    public BigDecimal getCharacterHeightValue() {
        return characterHeightValue;
    }

    public void setCharacterHeightValue(BigDecimal characterHeightValue) {
        this.characterHeightValue = characterHeightValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * judge is a boxed Integer, null until set. Its codes are read and written only by other code.
     */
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
     * Returns "quantity_1_content" unless setBlockCode has replaced it on this instance.
     */
    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}
