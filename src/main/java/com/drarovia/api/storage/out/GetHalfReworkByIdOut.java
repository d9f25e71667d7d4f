/*
 * Returns one record for a by-id lookup, with begin and end dates, a check status code,
 * description and reason texts, and a nested HalfStorage object, stored in a plain serializable
 * bean with no logic.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class GetHalfReworkByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * beginDate and endDate are independent Long values; nothing here checks that one comes before
     * the other.
     */
    private Long beginDate;
    private Long endDate;
    /**
     * A single nested HalfStorage object, held by reference and null until set.
     */
    private HalfStorage halfStorage;
    /**
     * checkStatus is a raw integer code that this class neither translates nor validates.
     */
    private Integer checkStatus;
    private String description;
    private Long id;
    private String reason;
    private String taskCode;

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

    public HalfStorage getHalfStorage() {
        return halfStorage;
    }

    public void setHalfStorage(HalfStorage halfStorage) {
        this.halfStorage = halfStorage;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
