/*
 * Holds one scrap record of finished goods for display: check status, scrap date, quantity, order
 * type and reason, with each code paired with a text field. init() derives checkStatusStr,
 * scrapDateStr, typeStr and operation from checkStatus, scrapDate and type, so it belongs after
 * those raw fields are loaded. The type code is read against ProduceOrderType, the same enum
 * FinishedStorage uses for its order type.
 */
package com.drarovia.api.storage.finish.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import com.drarovia.api.annotate.storage.FinishedScrapStatus;
import java.io.Serializable;

public class FinishedStorScrap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String operation;
    private Integer sort;
    private Integer checkStatus;
    private String checkStatusStr;
    private String code;
    private String orderCode;
    private String orderName;
    private Long scrapDate;
    private String scrapDateStr;
    private Integer scrapQuantity;
    private Integer type;
    private String typeStr;
    private String reason;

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

    public Long getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(Long scrapDate) {
        this.scrapDate = scrapDate;
    }

    public String getScrapDateStr() {
        return scrapDateStr;
    }

    public void setScrapDateStr(String scrapDateStr) {
        this.scrapDateStr = scrapDateStr;
    }

    public Integer getScrapQuantity() {
        return scrapQuantity;
    }

    public void setScrapQuantity(Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void init() {
        // Only the UNCHECK and CHECK codes of FinishedScrapStatus are recognised. A null or any
        // other code leaves checkStatusStr unchanged.
        if (checkStatus != null) {
            if (checkStatus == FinishedScrapStatus.UNCHECK.status) {
                setCheckStatusStr(FinishedScrapStatus.UNCHECK.name);
            } else if (checkStatus == FinishedScrapStatus.CHECK.status) {
                setCheckStatusStr(FinishedScrapStatus.CHECK.name);
            }
        }
        // scrapDate is handed straight to DateUtil.getDateYYYYMMDD_java, a different formatter
        // from the one FinishedRework uses. The result replaces scrapDateStr.
        setScrapDateStr(DateUtil.getDateYYYYMMDD_java(scrapDate));
        // type maps to the SINGLE or SUIT name of ProduceOrderType. A null or other code keeps
        // typeStr as it was.
        if (type != null) {
            if (type == ProduceOrderType.SINGLE.status) {
                setTypeStr(ProduceOrderType.SINGLE.name);
            } else if (type == ProduceOrderType.SUIT.status) {
                setTypeStr(ProduceOrderType.SUIT.name);
            }
        }
        // Overwrites operation with a fixed label each time init() runs, so a value set earlier
        // does not survive.
        setOperation("详   情");
    }
}
