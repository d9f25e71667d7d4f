/*
 * Describes one packaging scrap record for a list: id, code, order code and name, reason, scrap
 * organization, creation time and check status. init derives three display strings from the raw
 * fields: the formatted creation time, the status label and a fixed operation text. It must
 * therefore run after those fields are set, and again after they change.
 */
package com.drarovia.api.produce.pack.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PackagingScrapCheckStatus;
import java.io.Serializable;

public class PackagingScrap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer sort;
    /**
     * Raw check status code; init translates it into statusStr using PackagingScrapCheckStatus,
     * which comes from the storage annotation package rather than the produce one.
     */
    private Integer checkStatus;
    private String code;
    private Long createDate;
    private String createDateStr;
    private String operation;
    private String orderCode;
    private String orderName;
    private String reason;
    private String scrapOrganizationName;
    private String statusStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getScrapOrganizationName() {
        return scrapOrganizationName;
    }

    public void setScrapOrganizationName(String scrapOrganizationName) {
        this.scrapOrganizationName = scrapOrganizationName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void init() {
        // A null createDate shows as "-" and DateUtil is not called; any other value is formatted
        // by DateUtil.getDateYYYYMMDDhhmm_java_.
        setCreateDateStr(createDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(createDate));
        // Checks UNCHECK, CHECK and LOSS in that order and copies the first matching constant's
        // name; a code equal to LOSS's status fails the first two tests and matches the third.
        // Null or unmatched codes leave statusStr as it was.
        if (checkStatus != null) {
            if (checkStatus == PackagingScrapCheckStatus.UNCHECK.status) {
                setStatusStr(PackagingScrapCheckStatus.UNCHECK.name);
            } else if (checkStatus == PackagingScrapCheckStatus.CHECK.status) {
                setStatusStr(PackagingScrapCheckStatus.CHECK.name);
            } else if (checkStatus == PackagingScrapCheckStatus.LOSS.status) {
                setStatusStr(PackagingScrapCheckStatus.LOSS.name);
            }
        }
        // Every scrap row gets the same padded label, regardless of its check status.
        setOperation("详   情");
    }
}
