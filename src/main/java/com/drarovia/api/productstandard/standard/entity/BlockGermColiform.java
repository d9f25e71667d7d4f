/*
 * Holds the record of one coliform count test, including the MPN method, for an item. It has four
 * incubation stages, each with a temperature and begin and end timestamps, followed by a result
 * text, a judgement code, the instruments used and the owning ids. Every accessor stores or
 * returns its field unchanged, and there is no init() and no result rewriting. A zero result
 * therefore stays as given rather than becoming <10 as in BlockGermBacterial. Nothing here checks
 * that a stage's end comes after its begin.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description 微生物大肠菌群及大肠菌群MPN计数检验实体类
 */
public class BlockGermColiform implements Serializable {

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
    private BigDecimal oneTemperature;
    /**
     * 温度开始时间
     */
    private Long oneBeginDate;
    /**
     * 温度结束时间
     */
    private Long oneEndDate;

    /**
     * Second incubation stage, laid out like the first as a temperature with begin and end
     * timestamps. Stages are separate fields, so any of them may stay null.
     */
    private BigDecimal twoTemperature;
    private Long twoBeginDate;
    private Long twoEndDate;

    /**
     * Agar stage, with the same temperature, begin and end layout.
     */
    private BigDecimal agarTemperature;
    private Long agarBeginDate;
    private Long agarEndDate;

    /**
     * Egg stage, with the same layout as the stages above.
     */
    private BigDecimal eggTemperature;
    private Long eggBeginDate;
    private Long eggEndDate;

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
     * itemId is a primitive long, so it is 0 when never set and never null, unlike id and dataId.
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

    /**
     * Returns the temperature exactly as stored; unlike BlockGermBacterial.init(), no MathUtil
     * processing happens here.
     */
    public BigDecimal getOneTemperature() {
        return oneTemperature;
    }

    public void setOneTemperature(BigDecimal oneTemperature) {
        this.oneTemperature = oneTemperature;
    }

    public Long getOneBeginDate() {
        return oneBeginDate;
    }

    public void setOneBeginDate(Long oneBeginDate) {
        this.oneBeginDate = oneBeginDate;
    }

    public Long getOneEndDate() {
        return oneEndDate;
    }

    public void setOneEndDate(Long oneEndDate) {
        this.oneEndDate = oneEndDate;
    }

    public BigDecimal getTwoTemperature() {
        return twoTemperature;
    }

    public void setTwoTemperature(BigDecimal twoTemperature) {
        this.twoTemperature = twoTemperature;
    }

    public Long getTwoBeginDate() {
        return twoBeginDate;
    }

    public void setTwoBeginDate(Long twoBeginDate) {
        this.twoBeginDate = twoBeginDate;
    }

    public Long getTwoEndDate() {
        return twoEndDate;
    }

    public void setTwoEndDate(Long twoEndDate) {
        this.twoEndDate = twoEndDate;
    }

    public BigDecimal getAgarTemperature() {
        return agarTemperature;
    }

    public void setAgarTemperature(BigDecimal agarTemperature) {
        this.agarTemperature = agarTemperature;
    }

    public Long getAgarBeginDate() {
        return agarBeginDate;
    }

    public void setAgarBeginDate(Long agarBeginDate) {
        this.agarBeginDate = agarBeginDate;
    }

    public Long getAgarEndDate() {
        return agarEndDate;
    }

    public void setAgarEndDate(Long agarEndDate) {
        this.agarEndDate = agarEndDate;
    }

    public BigDecimal getEggTemperature() {
        return eggTemperature;
    }

    public void setEggTemperature(BigDecimal eggTemperature) {
        this.eggTemperature = eggTemperature;
    }

    public Long getEggBeginDate() {
        return eggBeginDate;
    }

    public void setEggBeginDate(Long eggBeginDate) {
        this.eggBeginDate = eggBeginDate;
    }

    public Long getEggEndDate() {
        return eggEndDate;
    }

    public void setEggEndDate(Long eggEndDate) {
        this.eggEndDate = eggEndDate;
    }

    public String getResult() {
        return result;
    }

    /**
     * Stores result verbatim: 0 or 0.00 stays as written, nothing is parsed, and non-numeric text
     * is accepted as well.
     */
    public void setResult(String result) {
        this.result = result;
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
