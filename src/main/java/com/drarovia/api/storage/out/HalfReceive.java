/*
 * Carries one receive record for a list view. The raw status codes, a decide timestamp and the
 * order, organization and product text come in through the setters, and init() then derives the
 * display strings from them. init reads checkStatus, beyond and decideDate and writes
 * checkStatusStr, beyondStr, decideDateStr and operation, so it must run after the raw fields are
 * filled. Calling it again recomputes those strings from the current raw values.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfBeyondStatus;
import com.drarovia.api.annotate.storage.HalfReceiveStatus;
import java.io.Serializable;

public class HalfReceive implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Raw receive state code. init maps it to checkStatusStr by comparing it with the status code
     * of each HalfReceiveStatus constant.
     */
    private Integer checkStatus;
    private Long id;
    private Integer sort;
    /**
     * Raw code that init compares with the two HalfBeyondStatus constants to fill beyondStr.
     */
    private Integer beyond;
    private String beyondStr;
    private String checkStatusStr;
    private String code;
    private String operation;
    private String orderCode;
    private String organizationName;
    private String productName;
    private String specification;
    /**
     * Decide time as a Long, passed to DateUtil to build decideDateStr. A null value is shown as a
     * dash instead.
     */
    private Long decideDate;
    private String decideDateStr;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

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

    public Integer getBeyond() {
        return beyond;
    }

    public void setBeyond(Integer beyond) {
        this.beyond = beyond;
    }

    public String getBeyondStr() {
        return beyondStr;
    }

    public void setBeyondStr(String beyondStr) {
        this.beyondStr = beyondStr;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getDecideDateStr() {
        return decideDateStr;
    }

    public void setDecideDateStr(String decideDateStr) {
        this.decideDateStr = decideDateStr;
    }

    /**
     * Fills the display fields from the raw ones. Example: decideDate null, checkStatus equal to
     * RECEIVED's code and beyond null give decideDateStr "-" and RECEIVED's name for
     * checkStatusStr, and beyondStr is left as it was.
     */
    public void init() {
        setDecideDateStr(decideDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(decideDate));
        // A null or unmatched code leaves checkStatusStr at its previous value, which is null
        // unless a caller set it earlier.
        if (checkStatus != null) {
            if (checkStatus == HalfReceiveStatus.NO_RECEIVED.status) {
                setCheckStatusStr(HalfReceiveStatus.NO_RECEIVED.name);
            } else if (checkStatus == HalfReceiveStatus.RECEIVED.status) {
                setCheckStatusStr(HalfReceiveStatus.RECEIVED.name);
            } else if (checkStatus == HalfReceiveStatus.GETED.status) {
                setCheckStatusStr(HalfReceiveStatus.GETED.name);
            } else if (checkStatus == HalfReceiveStatus.EXPIRED.status) {
                setCheckStatusStr(HalfReceiveStatus.EXPIRED.name);
            }
        }
        if (beyond != null) {
            if (beyond == HalfBeyondStatus.NO_BEYOND.status) {
                setBeyondStr(HalfBeyondStatus.NO_BEYOND.name);
            } else if (beyond == HalfBeyondStatus.HAVE_BEYOND.status) {
                setBeyondStr(HalfBeyondStatus.HAVE_BEYOND.name);
            }
        }
        // The details label is set on every call, whatever the status, so each record carries the
        // same operation text.
        setOperation("详   情");
    }
}
