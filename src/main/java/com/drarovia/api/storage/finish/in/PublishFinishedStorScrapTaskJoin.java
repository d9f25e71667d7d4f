/*
 * Input for publishing a scrap task on finished goods. It names the finished-storage record, the
 * packaging boxes chosen, the quantity and reason, the responsible organization, a signature
 * image, and the order's id, code, name and type. Several of these values also appear in
 * FinishedStorScrap, which shows orderCode, orderName, scrapQuantity, reason and an order type.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;
import java.util.List;

public class PublishFinishedStorScrapTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long dutyOrganizationId;
    private String dutyOrganizationName;
    private Long finishedStorageId;
    /**
     * The setter stores the list reference as given and the getter returns the same one, so later
     * changes to the caller's list show through this object.
     */
    private List<Long> packagingBoxIds;
    private String reason;
    /**
     * Kept apart from packagingBoxIds; nothing here ties the count to the number of box ids.
     */
    private Integer scrapQuantity;
    /**
     * Held as a plain String, and its format is left to the caller.
     */
    private String signatureImg;
    private String orderCode;
    private Long orderId;
    private String orderName;
    private Integer orderType;

    public Long getDutyOrganizationId() {
        return dutyOrganizationId;
    }

    public void setDutyOrganizationId(Long dutyOrganizationId) {
        this.dutyOrganizationId = dutyOrganizationId;
    }

    public String getDutyOrganizationName() {
        return dutyOrganizationName;
    }

    public void setDutyOrganizationName(String dutyOrganizationName) {
        this.dutyOrganizationName = dutyOrganizationName;
    }

    public Long getFinishedStorageId() {
        return finishedStorageId;
    }

    public void setFinishedStorageId(Long finishedStorageId) {
        this.finishedStorageId = finishedStorageId;
    }

    public List<Long> getPackagingBoxIds() {
        return packagingBoxIds;
    }

    public void setPackagingBoxIds(List<Long> packagingBoxIds) {
        this.packagingBoxIds = packagingBoxIds;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getScrapQuantity() {
        return scrapQuantity;
    }

    public void setScrapQuantity(Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
