/*
 * Input for publishing a half-product storage scrap task. It names the responsible party, whether
 * an application is needed, the half-product storage row, the order, the product and the batch
 * (each by id and by code or name), and the weight to scrap with a reason and signature. Values
 * are stored unchanged, and no field is checked against another.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class PublishHalfStorScrapTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 责任部门，责任人id
     */
    private Long dutyOrganizationId;
    /**
     * 责任部门名称，责任人名称
     */
    private String dutyOrganizationName;
    /**
     * 是否需要申请（1：是）
     */
    private Integer needApply;

    /**
     * 半成品接受单详情id
     */
    private Long halfStorageId;
    /**
     * 订单id
     */
    private Long orderId;
    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 订单名称
     */
    private String orderName;
    /**
     * 产品id
     */
    private Long productId;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 生产订单批号id
     */
    private Long orderBatchId;
    /**
     * 生产订单批号
     */
    private String orderBatchCode;
    /**
     * 报废重量
     */
    private BigDecimal scrapWeight;
    /**
     * 原因
     */
    private String reason;
    /**
     * 签名图片
     */
    private String signatureImg;

    /**
     * Per the field comment, this may be either a department id or a person id. The class does not
     * say which.
     */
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

    /**
     * Boxed flag where the field comment gives 1 as yes. Null and other values are stored without
     * interpretation here.
     */
    public Integer getNeedApply() {
        return needApply;
    }

    public void setNeedApply(Integer needApply) {
        this.needApply = needApply;
    }

    public Long getHalfStorageId() {
        return halfStorageId;
    }

    public void setHalfStorageId(Long halfStorageId) {
        this.halfStorageId = halfStorageId;
    }

    /**
     * BigDecimal keeps the weight exact, and scale affects equals, so compare with compareTo.
     */
    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    /**
     * Order id, code and name are independent fields, and nothing ensures they describe the same
     * order.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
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

    /**
     * Product is carried by id and name separately.
     */
    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Batch id and batch code travel together, and neither is derived from the other.
     */
    public Long getOrderBatchId() {
        return orderBatchId;
    }

    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
