/*
 * Holds one return record for display. The status code, creation time, order and product text and
 * a reason come in through the setters, and init() turns the status code and timestamp into text.
 * init matches checkStatus against three HalfOperationScrapStatus constants, formats createDate
 * through DateUtil with a dash for null, and sets the details label. It must follow the filling of
 * those raw fields.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;
import java.io.Serializable;

public class HalfReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Matched in init against UN_CHECK, CHECKED and FAILURE of HalfOperationScrapStatus; any other
     * value produces no text.
     */
    private Integer checkStatus;
    private Integer sort;
    private Long id;
    private String operation;
    private String checkStatusStr;
    private String code;
    /**
     * Creation timestamp as a Long. createDateStr is derived from it only when init runs, so a
     * later setCreateDate leaves the string stale until init is called again.
     */
    private Long createDate;
    private String createDateStr;
    private String orderCode;
    private String organizationName;
    private String productName;
    private String reason;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Status is mapped before the date here, unlike the other classes. The two steps write
     * different fields, so their order does not change the result.
     */
    public void init() {
        // A null or unmatched code leaves checkStatusStr at its previous value.
        if (checkStatus != null) {
            if (checkStatus == HalfOperationScrapStatus.UN_CHECK.status) {
                setCheckStatusStr(HalfOperationScrapStatus.UN_CHECK.name);
            } else if (checkStatus == HalfOperationScrapStatus.CHECKED.status) {
                setCheckStatusStr(HalfOperationScrapStatus.CHECKED.name);
            } else if (checkStatus == HalfOperationScrapStatus.FAILURE.status) {
                setCheckStatusStr(HalfOperationScrapStatus.FAILURE.name);
            }
        }
        setCreateDateStr(createDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(createDate));
        setOperation("详   情");
    }
}
