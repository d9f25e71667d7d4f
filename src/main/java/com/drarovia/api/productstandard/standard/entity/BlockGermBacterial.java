/*
 * Holds the record of one microbial count test for an item. It covers an incubation temperature
 * and time window, two readings plus an average for each of three count groups, and a blank
 * reading with its average. It also holds the final count, a result text, a judgement code, the
 * instruments used and the owning ids. setResult replaces a numerically zero result with the text
 * <10, and init() only rewrites temperature through MathUtil. Every other accessor stores and
 * returns its value unchanged, including the averages, which nothing here computes from the
 * readings.
 */
package com.drarovia.api.productstandard.standard.entity;

import android.text.TextUtils;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description 微生物细菌计数检验实体类
 */
public class BlockGermBacterial implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * blockCode
     */
    private String blockCode;

    /**
     * itemId
     */
    private long itemId;

    /**
     * 温度
     */
    private BigDecimal temperature;
    /**
     * 温度开始时间
     */
    private Long beginDate;
    /**
     * 温度结束时间
     */
    private Long endDate;

    /**
     * 平板计数结果
     */
    private Integer aOneValue;

    /**
     * Second reading of the plate-count group, stored next to aOneValue; this class never combines
     * the two.
     */
    private Integer aTwoValue;

    /**
     * An Integer, so an average with a fractional part has to be rounded by whoever sets it; the
     * value is kept exactly as given.
     */
    private Integer aAverageValue;

    /**
     * 大肠菌群计数结果
     */
    private Integer bOneValue;

    private Integer bTwoValue;

    private Integer bAverageValue;

    /**
     * 霉菌和酵母菌计数结果
     */
    private Integer cOneValue;

    private Integer cTwoValue;

    private Integer cAverageValue;

    /**
     * 空白组内容
     */
    private Integer blankValue;

    /**
     * Kept separately from blankValue; nothing here derives one from the other.
     */
    private Integer blankAverageValue;

    /**
     * 最终计数结果
     */
    private Integer resultValue;

    /**
     * 具体检验项结果
     */
    private String result;

    /**
     * 检验项判定
     */
    private Integer judge;

    /**
     * 仪器编码
     */
    private String instrumentCodeList;

    /**
     * 检验项名字（仪器名称）
     */
    private String instrumentNameList;

    /**
     * 区分是半成品 成品
     */
    private Integer type;

    /**
     * 数据Id
     */
    private Long dataId;

    private Integer status;

    /**
     * 公司id
     */
    private Long companyId;


    /**
     * Only temperature is touched. Call init() after temperature is set, because a later
     * setTemperature replaces the processed value.
     */
    public void init(){
        this.setTemperature(MathUtil.stripTrailingZerosToBigDecimalByNull(temperature));
    }

    /**
     * itemId is a primitive long, so it reads 0 when never set and cannot hold null, unlike the
     * Long ids.
     */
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

    /**
     * Returns <10 instead of a zero number for any zero result stored through setResult.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        // TextUtils.isEmpty is true for null and for an empty string, so both are stored as given
        // without parsing. Any other value must parse as a BigDecimal; otherwise the constructor
        // throws NumberFormatException and the field keeps its old value. compareTo ignores scale,
        // so 0, 0.0 and 0.00 all become <10, where equals would match only 0. Values such as 25 or
        // 0.5 are stored unchanged.
        if(!TextUtils.isEmpty(result) &&new BigDecimal(result).compareTo(BigDecimal.ZERO)==0){
            this.result = "<10";
        }else{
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
