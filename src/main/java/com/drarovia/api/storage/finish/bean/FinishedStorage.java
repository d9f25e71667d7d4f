/*
 * Holds one finished-goods stock row per order for listing. It combines order identity and
 * quantities (ordered, sent, allowed to pack, checked pack) with client, brand and organization
 * names. init() turns the numeric orderType and sendOut codes into orderTypeStr and sendOutStr
 * using ProduceOrderType and FinishSendOutStatus. init() does not set operation, which starts with
 * a fixed label instead. finishStatus, expirationDate and the quantity fields are only carried; no
 * code in this class reads them.
 */
package com.drarovia.api.storage.finish.bean;

import com.drarovia.api.annotate.produce.ProduceOrderType;
import com.drarovia.api.annotate.storage.FinishSendOutStatus;
import java.io.Serializable;

public class FinishedStorage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer allowPackQuantity;
    private String brandName;
    private String orderCode;
    private String orderName;
    private Integer sendQuantity;
    private Integer sort;
    private String clientName;
    /**
     * A primitive boolean, so it defaults to false and can never be null, unlike the wrapper-typed
     * fields. Its accessor is isCheck() rather than a get method.
     */
    private boolean check;
    private Long expirationDate;
    private String orderTypeStr;
    private Integer checkPackQuantity;
    private Long orderId;
    private Integer orderQuantity;
    private Integer orderType;
    private String organizationName;
    private String sendOutStr;
    private Integer finishStatus;
    /**
     * Kept apart from allowPackQuantity; nothing in this class computes one from the other.
     */
    private Integer totalallowPackQuantity;
    /**
     * A preset fixed label. init() leaves it alone, so it changes only through setOperation.
     */
    private String operation = "详   情";
    /**
     * A numeric send-out code, which init() reads to fill sendOutStr.
     */
    private Integer sendOut;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAllowPackQuantity() {
        return allowPackQuantity;
    }

    public void setAllowPackQuantity(Integer allowPackQuantity) {
        this.allowPackQuantity = allowPackQuantity;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public Integer getSendQuantity() {
        return sendQuantity;
    }

    public void setSendQuantity(Integer sendQuantity) {
        this.sendQuantity = sendQuantity;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public Integer getCheckPackQuantity() {
        return checkPackQuantity;
    }

    public void setCheckPackQuantity(Integer checkPackQuantity) {
        this.checkPackQuantity = checkPackQuantity;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getSendOutStr() {
        return sendOutStr;
    }

    public void setSendOutStr(String sendOutStr) {
        this.sendOutStr = sendOutStr;
    }

    public Integer getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(Integer finishStatus) {
        this.finishStatus = finishStatus;
    }

    public Integer getTotalallowPackQuantity() {
        return totalallowPackQuantity;
    }

    public void setTotalallowPackQuantity(Integer totalallowPackQuantity) {
        this.totalallowPackQuantity = totalallowPackQuantity;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getSendOut() {
        return sendOut;
    }

    public void setSendOut(Integer sendOut) {
        this.sendOut = sendOut;
    }

    public void init() {
        // SINGLE and SUIT are the only order types given a text. A null or other code leaves
        // orderTypeStr unchanged.
        if (orderType != null) {
            if (orderType == ProduceOrderType.SINGLE.status) {
                setOrderTypeStr(ProduceOrderType.SINGLE.name);
            } else if (orderType == ProduceOrderType.SUIT.status) {
                setOrderTypeStr(ProduceOrderType.SUIT.name);
            }
        }
        // The FINISHED and NOT_FINISHED codes pick the matching name, and any other value, or
        // null, leaves sendOutStr as it was. The two blocks in init() are independent, so their
        // order does not affect the result.
        if (sendOut != null) {
            if (sendOut == FinishSendOutStatus.FINISHED.status) {
                setSendOutStr(FinishSendOutStatus.FINISHED.name);
            } else if (sendOut == FinishSendOutStatus.NOT_FINISHED.status) {
                setSendOutStr(FinishSendOutStatus.NOT_FINISHED.name);
            }
        }
    }
}
