/*
 * Carries a request to publish a packaging scrap task. It identifies the order and packaging info,
 * names a duty organization and a production organization, and holds a reason, a signature image
 * string, a total scrap quantity and a list of per-batch detail lines. The class only stores these
 * values: it does not sum the detail quantities into scrapQuantity or check that the two agree, so
 * any such rule must be enforced by the code that reads the request. Organization and order
 * references each arrive as both an id and a name, and nothing keeps each pair consistent.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;
import java.util.List;

public class PublishPackagingScrapTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id and the name on the next line are set independently, so a caller can pass one without
     * the other.
     */
    private Long dutyOrganizationId;
    private String dutyOrganizationName;
    /**
     * The list is stored by reference and may be null or empty; each element is one
     * PublishPackagingScrapDetailTaskJoin line.
     */
    private List<PublishPackagingScrapDetailTaskJoin> publishPackagingScrapDetailTaskJoinList;
    private String reason;
    /**
     * A total kept apart from the detail lines and never recomputed from them.
     */
    private Integer scrapQuantity;
    /**
     * A String, stored without any format check.
     */
    private String signatureImg;
    private String orderCode;
    private Long orderId;
    private String orderName;
    /**
     * Links the scrap task to a packaging info record by id only.
     */
    private Long packagingInfoId;
    /**
     * Kept separate from dutyOrganizationId, so the two organizations may differ.
     */
    private Long productionOrganizationId;
    private String productionOrganizationName;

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

    public List<PublishPackagingScrapDetailTaskJoin> getPublishPackagingScrapDetailTaskJoinList() {
        return publishPackagingScrapDetailTaskJoinList;
    }

    public void setPublishPackagingScrapDetailTaskJoinList(List<PublishPackagingScrapDetailTaskJoin> publishPackagingScrapDetailTaskJoinList) {
        this.publishPackagingScrapDetailTaskJoinList = publishPackagingScrapDetailTaskJoinList;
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

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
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
}
