/*
 * Carries the input for publishing a scrap task on a filling. It holds the filling info id, the
 * scrap quantity, a reason and signature image, and the order, batch, product and unit it
 * concerns. It also names two organizations, duty and production, each sent as an id plus a
 * display name. Its batch, order, product, production organization and unit fields share names
 * with GetFillingProductScrapBasicDataByFillingInfoIdOut, which also carries maxScrapNum, so
 * values can be copied across field by field. This class does not compare scrapQuantity with any
 * limit.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

public class PublishFillingProductScrapTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reason;
    /**
     * The duty and production organizations are separate id and name pairs, so one task can name
     * two different organizations, and each name must be set alongside its id.
     */
    private Long dutyOrganizationId;
    private String dutyOrganizationName;
    private Long fillingInfoId;
    /**
     * scrapQuantity has no bound or sign check here, and a null means no quantity was sent.
     */
    private Integer scrapQuantity;
    /**
     * signatureImg is kept as a plain String, and this class neither checks nor decodes its
     * content.
     */
    private String signatureImg;
    private String batchCode;
    private Long batchId;
    private String orderCode;
    private Long orderId;
    private String orderName;
    private String productName;
    private Long productionOrganizationId;
    private String productionOrganizationName;
    /**
     * unit is a Long id and unitName its text, and neither is derived from the other, so the
     * caller sets both.
     */
    private Long unit;
    private String unitName;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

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

    public Long getFillingInfoId() {
        return fillingInfoId;
    }

    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductionOrganizationId() {
        return productionOrganizationId;
    }

    public void setProductionOrganizationId(Long productionOrganizationId) {
        this.productionOrganizationId = productionOrganizationId;
    }

    public String getProductionOrganizationName() {
        return productionOrganizationName;
    }

    public void setProductionOrganizationName(String productionOrganizationName) {
        this.productionOrganizationName = productionOrganizationName;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
