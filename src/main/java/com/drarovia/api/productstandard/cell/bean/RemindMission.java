/*
 * Holds one reminder entry as six nullable fields with plain accessors and no logic of its own.
 * Each setter stores the given reference as is, and each getter returns it, so nothing is checked
 * or converted on the way in or out.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class RemindMission implements Serializable {
    /**
     * A fixed version number lets serialized instances still be read after compatible field
     * changes, instead of relying on an ID the JVM would compute from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private Long dataId;
    private String description;
    private String name;
    private String pageLocation;
    /**
     * This is a Long, not a date type, so its unit and epoch are whatever callers store.
     */
    private Long remindDate;
    private Integer type;

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageLocation() {
        return pageLocation;
    }

    public void setPageLocation(String pageLocation) {
        this.pageLocation = pageLocation;
    }

    public Long getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(Long remindDate) {
        this.remindDate = remindDate;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
