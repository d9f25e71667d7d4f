/*
 * Holds a reminder task request: an id, a name, a description, a start value stored as a Long and
 * an Integer duration, each with a plain getter and setter.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddRemindtaskByPackDisinfectIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a bare Long; no unit or time zone is fixed here, so the writer and the reader must
     * agree on one.
     */
    private Long beginDate;
    private String description;
    private Integer durations;
    private Long id;
    private String name;

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDurations() {
        return durations;
    }

    public void setDurations(Integer durations) {
        this.durations = durations;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
