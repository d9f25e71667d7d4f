/*
 * Holds one finished-goods shipment row and renders it for two lists. init() serves the storage
 * list and initBySell() the sales list. Both map checkStatus to statusStr through
 * SendOutCheckStatus and format decideDate and shipmentDate with DateUtil, and they differ only in
 * the operation label they choose. A caller should run one of them after the raw fields are set,
 * since whichever runs last decides the label.
 */
package com.drarovia.api.storage.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.SendOutCheckStatus;
import java.io.Serializable;

public class FinishedDeliver implements Serializable {
    /**
     * Explicit version id for Java serialization, so the id does not depend on the class's
     * computed shape.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * sort is a nullable Integer here, unlike the int sort of the sale beans.
     */
    private Integer sort;
    private Integer checkStatus;
    private String operation;
    private String clientName;
    private String code;
    private Long decideDate;
    /**
     * decideDateStr, shipmentDateStr, statusStr and operation are derived by init() or
     * initBySell().
     */
    private String decideDateStr;
    private String fallcause;
    private String linkman;
    private String linkmanphone;
    private Long shipmentDate;
    private String shipmentDateStr;
    private String statusStr;
    private String userName;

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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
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

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public Long getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(Long shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public String getShipmentDateStr() {
        return shipmentDateStr;
    }

    public void setShipmentDateStr(String shipmentDateStr) {
        this.shipmentDateStr = shipmentDateStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void init() {
        // A null checkStatus, or a value matching none of the six states, leaves statusStr
        // unchanged, which is null if it was never set.
        if (checkStatus != null) {
            if (checkStatus == SendOutCheckStatus.UN_SIGN.status) {
                setStatusStr(SendOutCheckStatus.UN_SIGN.name);
            } else if (checkStatus == SendOutCheckStatus.UN_CHECK.status) {
                setStatusStr(SendOutCheckStatus.UN_CHECK.name);
            } else if (checkStatus == SendOutCheckStatus.CHECK.status) {
                setStatusStr(SendOutCheckStatus.CHECK.name);
            } else if (checkStatus == SendOutCheckStatus.SEND_OUT.status) {
                setStatusStr(SendOutCheckStatus.SEND_OUT.name);
            } else if (checkStatus == SendOutCheckStatus.LOSS.status) {
                setStatusStr(SendOutCheckStatus.LOSS.name);
            } else if (checkStatus == SendOutCheckStatus.INVALID.status) {
                setStatusStr(SendOutCheckStatus.INVALID.name);
            }
        }
        // Both Long dates are formatted by DateUtil.getDateYYYYMMDD_java on every call, so running
        // init() again after changing a date refreshes the text.
        setDecideDateStr(DateUtil.getDateYYYYMMDD_java(decideDate));
        setShipmentDateStr(DateUtil.getDateYYYYMMDD_java(shipmentDate));
        // storage handles a shipment once it is audited
        if (checkStatus != null && checkStatus == SendOutCheckStatus.CHECK.status) {
            // Example: a checkStatus equal to CHECK's status gives "去处理". UN_CHECK, any other
            // value or null gives "详   情", whose inner spaces are part of the label.
            setOperation("去处理");
        } else {
            setOperation("详   情");
        }
    }

    /**
     * Runs the same status and date steps as init(), and only the operation rule differs, so a
     * change to the status mapping must be made in both methods.
     */
    public void initBySell() {
        if (checkStatus != null) {
            if (checkStatus == SendOutCheckStatus.UN_SIGN.status) {
                setStatusStr(SendOutCheckStatus.UN_SIGN.name);
            } else if (checkStatus == SendOutCheckStatus.UN_CHECK.status) {
                setStatusStr(SendOutCheckStatus.UN_CHECK.name);
            } else if (checkStatus == SendOutCheckStatus.CHECK.status) {
                setStatusStr(SendOutCheckStatus.CHECK.name);
            } else if (checkStatus == SendOutCheckStatus.SEND_OUT.status) {
                setStatusStr(SendOutCheckStatus.SEND_OUT.name);
            } else if (checkStatus == SendOutCheckStatus.LOSS.status) {
                setStatusStr(SendOutCheckStatus.LOSS.name);
            } else if (checkStatus == SendOutCheckStatus.INVALID.status) {
                setStatusStr(SendOutCheckStatus.INVALID.name);
            }
        }
        setDecideDateStr(DateUtil.getDateYYYYMMDD_java(decideDate));
        setShipmentDateStr(DateUtil.getDateYYYYMMDD_java(shipmentDate));
        // sales may go on editing until the shipment is audited
        if (checkStatus != null && (checkStatus == SendOutCheckStatus.UN_SIGN.status || checkStatus == SendOutCheckStatus.UN_CHECK.status)) {
            // Either of the two pre-audit states gives "继续". CHECK, SEND_OUT, LOSS, INVALID,
            // unmatched values and null all give "详情".
            setOperation("继续");
        } else {
            // This label has no inner spaces, unlike the one set by init().
            setOperation("详情");
        }
    }
}
