/*
 * Serializable request body for updating one recipe flow step by id within a confect info record.
 * It holds start and end times, a duration, the raw-material ids the step uses, process settings
 * kept as free text (pressure, speed, temperature, other), a reminder description and the last
 * result. Fields are stored without checks, so anything not set stays null.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.util.List;

public class UpConfectRecipeFlowByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The times are Long values, and nothing here checks that beginDate comes before endDate.
     */
    private Long beginDate;
    private Long confectInfoId;
    /**
     * The setter keeps the caller's list reference, so later edits to that list show in this
     * object.
     */
    private List<Long> confectPlantrawIds;
    /**
     * Stored separately from the two times and not computed from them, so the caller must keep it
     * consistent with them.
     */
    private Integer durations;
    private Long endDate;
    private Long id;
    private String lastResult;
    private String other;
    /**
     * pressure, speed and temperature are Strings, so their units and number formats are whatever
     * the caller writes.
     */
    private String pressure;
    private String remindDescription;
    private String speed;
    private String temperature;

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public List<Long> getConfectPlantrawIds() {
        return confectPlantrawIds;
    }

    public void setConfectPlantrawIds(List<Long> confectPlantrawIds) {
        this.confectPlantrawIds = confectPlantrawIds;
    }

    public Integer getDurations() {
        return durations;
    }

    public void setDurations(Integer durations) {
        this.durations = durations;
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

    public String getLastResult() {
        return lastResult;
    }

    public void setLastResult(String lastResult) {
        this.lastResult = lastResult;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getRemindDescription() {
        return remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
