/*
 * Returns one pack return record looked up by id: its code, creation date, order and task
 * references, the returning organization, a free-text reason, a check status code and its detail
 * rows. Every field is a plain value set by the caller and read back unchanged, with no derived
 * fields or validation.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackReturnByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The check status is an Integer code whose values are not defined here, and it may be null.
     */
    private Integer checkStatus;
    /**
     * The detail rows are PackReturnDetail objects, stored by reference as the caller passes them.
     */
    private List<PackReturnDetail> packReturnDetails;
    private String code;
    /**
     * The creation date is a Long value, and its unit is not fixed in this class.
     */
    private Long createDate;
    private Long id;
    private String orderCode;
    private String orderName;
    /**
     * The reason is free text with no length or emptiness check.
     */
    private String reason;
    private String returnOrganizationName;
    private String taskCode;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public List<PackReturnDetail> getPackReturnDetails() {
        return packReturnDetails;
    }

    public void setPackReturnDetails(List<PackReturnDetail> packReturnDetails) {
        this.packReturnDetails = packReturnDetails;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getReturnOrganizationName() {
        return returnOrganizationName;
    }

    public void setReturnOrganizationName(String returnOrganizationName) {
        this.returnOrganizationName = returnOrganizationName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
