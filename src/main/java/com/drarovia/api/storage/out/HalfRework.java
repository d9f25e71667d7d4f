/*
 * Represents one rework entry shown in a list. The begin time, reason, description and a check
 * status are set raw, and init() derives beginDateStr, checkStatusStr and the operation label from
 * them. Call init after the raw values are in place, since the display fields are computed only
 * there.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfReworkCheckStatus;
import java.io.Serializable;

public class HalfRework implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sort;
    private Long id;
    private Long beginDate;
    private String beginDateStr;
    private String reason;
    private String description;
    /**
     * Matched in init against NOT_IMPLEMENTED, IN_PROGRESS and FINISHED of HalfReworkCheckStatus.
     */
    private Integer checkStatus;
    private String checkStatusStr;
    private String operation;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Example: beginDate null and checkStatus equal to FINISHED's code yield beginDateStr "-" and
     * FINISHED's name. A code matching none of the three leaves checkStatusStr unchanged.
     */
    public void init() {
        setBeginDateStr(beginDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(beginDate));
        if (checkStatus != null) {
            if (checkStatus == HalfReworkCheckStatus.NOT_IMPLEMENTED.status) {
                setCheckStatusStr(HalfReworkCheckStatus.NOT_IMPLEMENTED.name);
            } else if (checkStatus == HalfReworkCheckStatus.IN_PROGRESS.status) {
                setCheckStatusStr(HalfReworkCheckStatus.IN_PROGRESS.name);
            } else if (checkStatus == HalfReworkCheckStatus.FINISHED.status) {
                setCheckStatusStr(HalfReworkCheckStatus.FINISHED.name);
            }
        }
        setOperation("详   情");
    }
}
