/*
 * Holds one mould-and-yeast count record for a block: three groups of two plate readings with
 * their averages, a blank reading with its average, the overall count, the text result, the
 * judgement, the instruments and the ids, each behind a plain getter and setter. The only logic is
 * in setResult, which stores a numeric result equal to zero as the text "<10". Every other setter
 * stores its argument unchanged. Nothing in the class derives the averages or resultValue from the
 * readings.
 */
package com.drarovia.api.productstandard.standard.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 霉菌和酵母  （大区块）
 */
public class BlockGermMould implements Serializable {

    /**
     * Primitive long, so an unset record reports 0 here, while id and the other boxed fields stay
     * null until set.
     */
    private long itemId;

    private Long id;
    private BigDecimal temperature;
    private String blockCode;
    /**
     * Begin and end are held as raw Long values, with no conversion and no ordering check between
     * them.
     */
    private Long beginDate;
    private Long endDate;
    //平皿号码
    private Integer aOneValue;
    private Integer aTwoValue;
    /**
     * Each group's average is a separate stored value set by callers; nothing here checks that it
     * matches the group's one and two readings.
     */
    private Integer aAverageValue;

    private Integer bOneValue;
    private Integer bTwoValue;
    private Integer bAverageValue;

    private Integer cOneValue;
    private Integer cTwoValue;
    private Integer cAverageValue;

    //空白
    private Integer blankValue;
    /**
     * Paired with blankValue in the same way; both are boxed Integer and stay null until set.
     */
    private Integer blankAverageValue;


    //平均霉菌数
    private Integer resultValue;

    //判定
    private String result;

    /**
     * Numeric judgement kept next to the text result; the class does not keep the two consistent.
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

    public long getItemId() {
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

    public BigDecimal getTemperature() {
        return temperature;
    }

    public void setTemperature(BigDecimal temperature) {
        this.temperature = temperature;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    /**
     * Accessor names keep the field's lowercase prefix (getaOneValue rather than getAOneValue),
     * and any mapping that works from accessor names depends on this exact spelling.
     */
    public Integer getaOneValue() {
        return aOneValue;
    }

    public void setaOneValue(Integer aOneValue) {
        this.aOneValue = aOneValue;
    }

    public Integer getaTwoValue() {
        return aTwoValue;
    }

    public void setaTwoValue(Integer aTwoValue) {
        this.aTwoValue = aTwoValue;
    }

    public Integer getaAverageValue() {
        return aAverageValue;
    }

    public void setaAverageValue(Integer aAverageValue) {
        this.aAverageValue = aAverageValue;
    }

    public Integer getbOneValue() {
        return bOneValue;
    }

    public void setbOneValue(Integer bOneValue) {
        this.bOneValue = bOneValue;
    }

    public Integer getbTwoValue() {
        return bTwoValue;
    }

    public void setbTwoValue(Integer bTwoValue) {
        this.bTwoValue = bTwoValue;
    }

    public Integer getbAverageValue() {
        return bAverageValue;
    }

    public void setbAverageValue(Integer bAverageValue) {
        this.bAverageValue = bAverageValue;
    }

    public Integer getcOneValue() {
        return cOneValue;
    }

    public void setcOneValue(Integer cOneValue) {
        this.cOneValue = cOneValue;
    }

    public Integer getcTwoValue() {
        return cTwoValue;
    }

    public void setcTwoValue(Integer cTwoValue) {
        this.cTwoValue = cTwoValue;
    }

    public Integer getcAverageValue() {
        return cAverageValue;
    }

    public void setcAverageValue(Integer cAverageValue) {
        this.cAverageValue = cAverageValue;
    }

    public Integer getBlankValue() {
        return blankValue;
    }

    public void setBlankValue(Integer blankValue) {
        this.blankValue = blankValue;
    }

    public Integer getBlankAverageValue() {
        return blankAverageValue;
    }

    public void setBlankAverageValue(Integer blankAverageValue) {
        this.blankAverageValue = blankAverageValue;
    }

    public Integer getResultValue() {
        return resultValue;
    }

    public void setResultValue(Integer resultValue) {
        this.resultValue = resultValue;
    }

    public String getResult() {
        return result;
    }

    /**
     * TextUtils.isEmpty lets null and "" through unchanged. Any other text is parsed with new
     * BigDecimal and checked with compareTo, which ignores scale, so "0", "0.00" and "0E+3" all
     * become "<10", where equals would miss "0.00". A value such as "12" is kept as "12". A
     * non-empty string that is not a decimal number, including the stored "<10" itself, makes the
     * constructor throw NumberFormatException, so getResult's output cannot be passed straight
     * back in.
     */
    public void setResult(String result) {
        if (!TextUtils.isEmpty(result) && new BigDecimal(result).compareTo(BigDecimal.ZERO) == 0) {
            this.result = "<10";
        } else {
            this.result = result;
        }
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

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}
