/*
 * Holds one record as a mutable serializable bean with plain accessors; besides the ids, judge,
 * type and strings it keeps a whole-number humidity and one begin/end pair, with no preset block
 * code.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPhysicsWaterproof implements Serializable {
    /**
     * The fixed serialVersionUID keeps old serialized instances readable when fields are added,
     * but not after a field's type changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String result;
    private Long dataId;
    private String instrumentNameList;
    private Long itemId;
    private Integer type;
    /**
     * humidity is Integer, so it holds whole numbers only, unlike the BigDecimal temperature in
     * BlockPhysicsWaterproofTwo; a value of 45.5 would have to be rounded or truncated by the
     * caller.
     */
    private Integer humidity;
    private Long id;
    /**
     * beginDate and endDate are unchecked Longs: either may be null, and endDate may precede
     * beginDate.
     */
    private Long beginDate;
    private Long endDate;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public void setHumidity(Integer humidity) {
        this.humidity = humidity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
