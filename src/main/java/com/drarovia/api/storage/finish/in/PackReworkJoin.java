/*
 * Input for a rework request: a begin date and an end date as Long values, and a description. The
 * class only holds the values; nothing in it checks that beginDate comes before endDate.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;

public class PackReworkJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long beginDate;
    private String description;
    private Long endDate;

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

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
}
