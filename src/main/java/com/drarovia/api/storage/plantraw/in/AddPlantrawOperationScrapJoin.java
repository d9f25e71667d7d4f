/*
 * Gathers the input for adding an operation scrap: order code and production id, product name and
 * production id, the acting and the duty organizations, a reason, a signature image string,
 * receive ids and a list of detail lines. Every accessor plainly reads or writes one field, so no
 * value is checked or defaulted, and lists are stored by reference and may be null.
 * AddPlantrawReturnJoin carries the same fields, apart from the duty organization pair and its own
 * detail type.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;
import java.util.List;

public class AddPlantrawOperationScrapJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The duty organization is sent as both an id and a name. Nothing here keeps the two in step,
     * so set them together.
     */
    private Long dutyOrganizationId;
    private String dutyOrganizationName;
    private String orderCode;
    private Long orderProductionId;
    /**
     * organizationId is a separate field from dutyOrganizationId, and the two may hold different
     * values.
     */
    private Long organizationId;
    private List<AddPlantrawOperationScrapDetailJoin> plantrawOperationScrapDetailJoins;
    /**
     * Holds receive record ids as Long values; duplicates and an empty list are accepted as given.
     */
    private List<Long> plantrawReceiveIds;
    private String productName;
    private Long productProductionId;
    private String reason;
    private String signatureImg;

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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrderProductionId() {
        return orderProductionId;
    }

    public void setOrderProductionId(Long orderProductionId) {
        this.orderProductionId = orderProductionId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public List<AddPlantrawOperationScrapDetailJoin> getPlantrawOperationScrapDetailJoins() {
        return plantrawOperationScrapDetailJoins;
    }

    public void setPlantrawOperationScrapDetailJoins(List<AddPlantrawOperationScrapDetailJoin> plantrawOperationScrapDetailJoins) {
        this.plantrawOperationScrapDetailJoins = plantrawOperationScrapDetailJoins;
    }

    public List<Long> getPlantrawReceiveIds() {
        return plantrawReceiveIds;
    }

    public void setPlantrawReceiveIds(List<Long> plantrawReceiveIds) {
        this.plantrawReceiveIds = plantrawReceiveIds;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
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
}
