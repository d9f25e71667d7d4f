/*
 * Holds one rework record for display, with the raw values (a Long date and a numeric status)
 * beside their text forms. init() fills reworkDateStr, statusStr and operation from the raw
 * fields. It must therefore run after reworkDate and status are set and before the text fields are
 * read.
 */
package com.drarovia.api.storage.finish.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.FinishedReworkCheckStatus;
import java.io.Serializable;

public class FinishedRework implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String operation;
    private Integer sort;
    private Long reworkDate;
    private String reworkDateStr;
    private String reason;
    private String description;
    private Integer status;
    private String statusStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getReworkDate() {
        return reworkDate;
    }

    public void setReworkDate(Long reworkDate) {
        this.reworkDate = reworkDate;
    }

    public String getReworkDateStr() {
        return reworkDateStr;
    }

    public void setReworkDateStr(String reworkDateStr) {
        this.reworkDateStr = reworkDateStr;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void init() {
        // A null date becomes "-". Otherwise the Long is formatted by
        // DateUtil.getDateYYYYMMDDhhmm_java_, and the result replaces any earlier reworkDateStr.
        setReworkDateStr(reworkDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(reworkDate));
        // Maps the code to the name of the matching FinishedReworkCheckStatus constant: UN_REWORK,
        // REWORKING or FINISH. A null or unmatched code leaves statusStr as it was, which may be
        // null.
        if (status != null) {
            if (status == FinishedReworkCheckStatus.UN_REWORK.status) {
                setStatusStr(FinishedReworkCheckStatus.UN_REWORK.name);
            } else if (status == FinishedReworkCheckStatus.REWORKING.status) {
                setStatusStr(FinishedReworkCheckStatus.REWORKING.name);
            } else if (status == FinishedReworkCheckStatus.FINISH.status) {
                setStatusStr(FinishedReworkCheckStatus.FINISH.name);
            }
        }
        // Set every time init() runs, overwriting any value given earlier through setOperation.
        setOperation("详   情");
    }
}
