/*
 * Detail view of one rework on finished goods. It holds the rework's period, check status, reason,
 * description and task code, together with the FinishedStorage record it belongs to. It has no
 * init(), so checkStatus is returned only as a number, and callers must turn it into text
 * themselves.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedStorage;
import java.io.Serializable;

public class GetFinishedReworkByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Begin and end dates are raw Long values. Nothing here checks that beginDate is not after
     * endDate, and neither value is formatted.
     */
    private Long beginDate;
    private Integer checkStatus;
    private String description;
    private Long endDate;
    /**
     * Holds the whole storage bean rather than only its id.
     */
    private FinishedStorage finishedStorage;
    private Long id;
    private String reason;
    private String taskCode;

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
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

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public FinishedStorage getFinishedStorage() {
        return finishedStorage;
    }

    public void setFinishedStorage(FinishedStorage finishedStorage) {
        this.finishedStorage = finishedStorage;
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
