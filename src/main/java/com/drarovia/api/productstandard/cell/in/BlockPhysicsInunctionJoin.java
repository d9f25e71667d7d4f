/*
 * Carries one result record for the block whose code defaults to "physics_46_inunction":
 * instrument lists, judge and result, a begin and end time, a temperature, and the id, itemId,
 * dataId and type keys. Every field is nullable, so unset values read as null. The accessors
 * neither validate nor convert, and nothing ties the times or temperature to the judge or result.
 */
package com.drarovia.api.productstandard.cell.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsInunctionJoin implements Serializable {
    /**
     * An explicit version number keeps serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    private String result;
    /**
     * These are raw Long values with no check that endDate follows beginDate. Their unit and any
     * ordering rule come from the code that fills them.
     */
    private Long beginDate;
    private Long endDate;
    private Long id;
    /**
     * BigDecimal keeps the temperature's digits and scale exactly as set.
     */
    private BigDecimal temperature;
    /**
     * This is the default block code for each new instance. The setter may overwrite it, including
     * with null.
     */
    private String blockCode = "physics_46_inunction";
    private Long dataId;
    private Long itemId;
    private Integer type;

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
