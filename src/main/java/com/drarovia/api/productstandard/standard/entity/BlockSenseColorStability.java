/*
 * Serializable holder for one "sense_13_color_stability" block result. Besides the judge, result,
 * type and id fields it also carries beginDate and endDate as Long values. Its accessors only
 * store and return values, so null is allowed for every field.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;

public class BlockSenseColorStability implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String result;
    /**
     * Kept as a raw Long with no unit conversion; this class does not check it against endDate, so
     * a begin after the end is accepted.
     */
    private Long beginDate;
    private Long id;
    /**
     * Like beginDate, this may stay null when the record has no period.
     */
    private Long endDate;
    /**
     * Preset when the object is created, so the code is present even if only the other setters are
     * called.
     */
    private String blockCode = "sense_13_color_stability";
    private Long dataId;
    private Long itemId;
    private Integer type;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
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
}
