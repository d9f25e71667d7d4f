/*
 * Holds the block tagged "physics_5_stability" as two timed runs, a and b. Each run has a begin
 * and end Long and a BigDecimal temperature. Both runs share one judge, one pair of instrument
 * code and name strings, one result string and the id, dataId, itemId and type links. No field is
 * checked against another: the runs may overlap, be reversed or be partly unset.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsStability implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * Both runs share this one instrument pair, unlike BlockPhysicsPhDouble, where each side has
     * its own.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private String result;
    /**
     * No ordering is enforced within a run or between runs. aEndDate may precede aBeginDate, and
     * any of the four may be null.
     */
    private Long aBeginDate;
    private Long aEndDate;
    private BigDecimal aTemperature;
    private Long bBeginDate;
    private Long bEndDate;
    private BigDecimal bTemperature;
    private Long id;
    private Long dataId;
    private Long itemId;
    private Integer type;
    /**
     * Each new instance starts with this literal, and setBlockCode can change it per object.
     */
    private String blockCode = "physics_5_stability";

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The lowercase a after "get" keeps the JavaBeans property as "aBeginDate", matching the
     * field. getABeginDate would report "ABeginDate".
     */
    public Long getaBeginDate() {
        return aBeginDate;
    }

    public void setaBeginDate(Long aBeginDate) {
        this.aBeginDate = aBeginDate;
    }

    public Long getaEndDate() {
        return aEndDate;
    }

    public void setaEndDate(Long aEndDate) {
        this.aEndDate = aEndDate;
    }

    public BigDecimal getaTemperature() {
        return aTemperature;
    }

    public void setaTemperature(BigDecimal aTemperature) {
        this.aTemperature = aTemperature;
    }

    public Long getbBeginDate() {
        return bBeginDate;
    }

    public void setbBeginDate(Long bBeginDate) {
        this.bBeginDate = bBeginDate;
    }

    public Long getbEndDate() {
        return bEndDate;
    }

    public void setbEndDate(Long bEndDate) {
        this.bEndDate = bEndDate;
    }

    public BigDecimal getbTemperature() {
        return bTemperature;
    }

    public void setbTemperature(BigDecimal bTemperature) {
        this.bTemperature = bTemperature;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}
