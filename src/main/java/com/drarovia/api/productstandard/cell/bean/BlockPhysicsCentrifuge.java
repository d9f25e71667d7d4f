/*
 * Serializable result cell for a measurement with separate centrifuge and temperature phases. Each
 * phase has begin and end values held as Long, alongside a BigDecimal temperature, a text result,
 * an Integer judge, instrument codes and names as single Strings, and the usual id, dataId, itemId
 * and type. Unlike BlockPhysicsAcidbase and BlockPhysicsFroth, it has no blockCode field.
 * serialVersionUID is fixed at 1L.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsCentrifuge implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String instrumentCodeList;
    private Long dataId;
    private String instrumentNameList;
    private Integer type;
    private String result;
    private Long id;
    private Long itemId;
    /**
     * Begin and end are set independently, and nothing here checks that begin is not after end. A
     * caller that subtracts one from the other must handle a negative or null result.
     */
    private Long centrifugeBeginDate;
    private Long centrifugeEndDate;
    /**
     * BigDecimal keeps the scale as set, so 36.5 and 36.50 are equal under compareTo but not under
     * equals.
     */
    private BigDecimal temperature;
    /**
     * A second begin and end pair, kept apart from the centrifuge pair and not compared with it.
     */
    private Long temperatureBeginDate;
    private Long temperatureEndDate;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getCentrifugeBeginDate() {
        return centrifugeBeginDate;
    }

    public void setCentrifugeBeginDate(Long centrifugeBeginDate) {
        this.centrifugeBeginDate = centrifugeBeginDate;
    }

    public Long getCentrifugeEndDate() {
        return centrifugeEndDate;
    }

    public void setCentrifugeEndDate(Long centrifugeEndDate) {
        this.centrifugeEndDate = centrifugeEndDate;
    }

    public BigDecimal getTemperature() {
        return temperature;
    }

    public void setTemperature(BigDecimal temperature) {
        this.temperature = temperature;
    }

    public Long getTemperatureBeginDate() {
        return temperatureBeginDate;
    }

    public void setTemperatureBeginDate(Long temperatureBeginDate) {
        this.temperatureBeginDate = temperatureBeginDate;
    }

    public Long getTemperatureEndDate() {
        return temperatureEndDate;
    }

    public void setTemperatureEndDate(Long temperatureEndDate) {
        this.temperatureEndDate = temperatureEndDate;
    }
}
