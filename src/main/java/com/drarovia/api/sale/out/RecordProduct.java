/*
 * Holds one filing-record row for a product, listed in GetRecordProductPageOut. init() maps the
 * numeric orderType and recordStatus to display names from ProductType and RecordStatus, falling
 * back to "-". It does not touch operation, which starts as the fixed "详情" label at construction.
 */
package com.drarovia.api.sale.out;

import com.drarovia.api.annotate.sale.ProductType;
import com.drarovia.api.annotate.sale.RecordStatus;

public class RecordProduct {
    private Long id;
    private int sort;
    private String brandName;
    private String clientName;
    private String code;
    private String name;
    /**
     * Set once by the field initializer; a later setOperation call overwrites it, and nothing
     * restores it.
     */
    private String operation = "详情";
    private String orderTypeStr;
    private String recordName;
    private String recordStatusStr;
    private Integer orderType;//产品类型
    private Integer recordStatus;//备案状态

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordStatusStr() {
        return recordStatusStr;
    }

    public void setRecordStatusStr(String recordStatusStr) {
        this.recordStatusStr = recordStatusStr;
    }

    /**
     * 填充产品类型和备案状态文字
     */
    public void init() {
        // Suit product is tested before single product, so the first matching status wins. Null
        // and any unmatched value fall through to "-"; for example, orderType null gives "-".
        if (orderType != null && orderType == ProductType.SUIT_PRODUCT.status) {
            setOrderTypeStr(ProductType.SUIT_PRODUCT.name);
        } else if (orderType != null && orderType == ProductType.SINGLE_PRODUCT.status) {
            setOrderTypeStr(ProductType.SINGLE_PRODUCT.name);
        } else {
            setOrderTypeStr("-");
        }
        // Null is handled in its own branch before any comparison, so the status tests below run
        // only on a non-null value.
        if (recordStatus == null) {
            setRecordStatusStr("-");
        } else if (recordStatus == RecordStatus.NOT_RECORD.status) {
            setRecordStatusStr(RecordStatus.NOT_RECORD.name);
        } else if (recordStatus == RecordStatus.RECORDED.status) {
            setRecordStatusStr(RecordStatus.RECORDED.name);
        } else if (recordStatus == RecordStatus.CANCELLED.status) {
            setRecordStatusStr(RecordStatus.CANCELLED.name);
        } else {
            // Any status other than NOT_RECORD, RECORDED or CANCELLED also shows "-".
            setRecordStatusStr("-");
        }
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(Integer recordStatus) {
        this.recordStatus = recordStatus;
    }
}
