/*
 * Returns one record for a by-id lookup, with its code, order and product details, the receiving
 * organization name, a check status code and an edit date, plus a nested list of
 * GetHalfReceiveDetailByIdOut rows, and only stores these values without computing or validating
 * them.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfReceiveByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The detail rows are held by reference, so a header and its lines travel together in one
     * serialized object; the list is null until set.
     */
    private List<GetHalfReceiveDetailByIdOut> getHalfReceiveDetailByIdOuts;
    /**
     * checkStatus is a raw integer code; unlike GetFinishedDeliverByIdOut, this class has no init
     * method that turns it into a label.
     */
    private Integer checkStatus;
    /**
     * beyond is an Integer stored as given; this class gives it no meaning or range.
     */
    private Integer beyond;
    private String code;
    /**
     * editDate is held as a Long, with no conversion here.
     */
    private Long editDate;
    private Long id;
    private String orderCode;
    private String productName;
    private String receiveOrganizationName;
    private String taskCode;

    public List<GetHalfReceiveDetailByIdOut> getGetHalfReceiveDetailByIdOuts() {
        return getHalfReceiveDetailByIdOuts;
    }

    public void setGetHalfReceiveDetailByIdOuts(List<GetHalfReceiveDetailByIdOut> getHalfReceiveDetailByIdOuts) {
        this.getHalfReceiveDetailByIdOuts = getHalfReceiveDetailByIdOuts;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Integer getBeyond() {
        return beyond;
    }

    public void setBeyond(Integer beyond) {
        this.beyond = beyond;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getEditDate() {
        return editDate;
    }

    public void setEditDate(Long editDate) {
        this.editDate = editDate;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getReceiveOrganizationName() {
        return receiveOrganizationName;
    }

    public void setReceiveOrganizationName(String receiveOrganizationName) {
        this.receiveOrganizationName = receiveOrganizationName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
