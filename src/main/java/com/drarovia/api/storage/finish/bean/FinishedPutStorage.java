/*
 * Holds one finished-goods receiving row and renders it for two lists. init() and initByStorage()
 * both map status to statusStr through FinishProductReceiveStatus and format putDate, then differ
 * in the operation label. init() always shows the detail label, while initByStorage() offers the
 * receive action for unreceived rows. The derived fields hold whatever the last of these calls
 * wrote.
 */
package com.drarovia.api.storage.finish.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.FinishProductReceiveStatus;
import java.io.Serializable;

public class FinishedPutStorage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer sort;
    private String operation;
    private Integer boxQuantity;
    private String clientName;
    private String code;
    private String orderCode;
    private String orderName;
    private String organizationName;
    private Integer packQuantity;
    private Integer status;
    /**
     * statusStr, putDateStr and operation are derived by init() or initByStorage() and are null
     * until one of them runs.
     */
    private String statusStr;
    private Long putDate;
    private String putDateStr;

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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getBoxQuantity() {
        return boxQuantity;
    }

    public void setBoxQuantity(Integer boxQuantity) {
        this.boxQuantity = boxQuantity;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getPackQuantity() {
        return packQuantity;
    }

    public void setPackQuantity(Integer packQuantity) {
        this.packQuantity = packQuantity;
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

    public Long getPutDate() {
        return putDate;
    }

    public void setPutDate(Long putDate) {
        this.putDate = putDate;
    }

    public String getPutDateStr() {
        return putDateStr;
    }

    public void setPutDateStr(String putDateStr) {
        this.putDateStr = putDateStr;
    }

    public void init() {
        // Only three states are mapped; null or any other status leaves statusStr unchanged.
        if (status != null) {
            if (status == FinishProductReceiveStatus.UNRECEIVED.status) {
                setStatusStr(FinishProductReceiveStatus.UNRECEIVED.name);
            } else if (status == FinishProductReceiveStatus.RECEIVED.status) {
                setStatusStr(FinishProductReceiveStatus.RECEIVED.name);
            } else if (status == FinishProductReceiveStatus.LOSS.status) {
                setStatusStr(FinishProductReceiveStatus.LOSS.name);
            }
        }
        // A null putDate becomes "-"; otherwise DateUtil.getDateYYYYMMDDhhmm_java_ formats it,
        // which is a different method from the one FinishedDeliver uses.
        setPutDateStr(putDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(putDate));
        // Always the detail label, with its inner spaces, whatever the status.
        setOperation("详   情");
    }

    /**
     * Runs the same status and date steps as init(), so a change to the status mapping must be
     * made in both methods.
     */
    public void initByStorage() {
        if (status != null) {
            if (status == FinishProductReceiveStatus.UNRECEIVED.status) {
                setStatusStr(FinishProductReceiveStatus.UNRECEIVED.name);
            } else if (status == FinishProductReceiveStatus.RECEIVED.status) {
                setStatusStr(FinishProductReceiveStatus.RECEIVED.name);
            } else if (status == FinishProductReceiveStatus.LOSS.status) {
                setStatusStr(FinishProductReceiveStatus.LOSS.name);
            }
        }
        setPutDateStr(putDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(putDate));
        // Example: a status equal to UNRECEIVED's value gives "去接收". RECEIVED, LOSS, other values
        // and null give "详   情".
        if (status != null && status == FinishProductReceiveStatus.UNRECEIVED.status) {
            setOperation("去接收");
        } else {
            setOperation("详   情");
        }
    }
}
