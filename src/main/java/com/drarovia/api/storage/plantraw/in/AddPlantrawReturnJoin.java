/*
 * Gathers the input for adding a return: order code and production id, product name and production
 * id, organization id, a reason, a signature image string, receive ids and a list of return detail
 * lines. Each accessor only reads or writes its field, so nothing is validated or defaulted, and
 * lists are kept by reference.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;
import java.util.List;

public class AddPlantrawReturnJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderCode;
    private Long orderProductionId;
    private Long organizationId;
    /**
     * Receive ids are plain Long values. An empty list, a null list or one with repeated ids is
     * stored as given.
     */
    private List<Long> plantrawReceiveIds;
    /**
     * Detail lines use AddPlantrawReturnDetailJoin. AddPlantrawOperationScrapJoin, whose fields
     * are otherwise similar, uses its own scrap detail type and adds a duty organization.
     */
    private List<AddPlantrawReturnDetailJoin> plantrawReturnDetailJoins;
    private String productName;
    private Long productProductionId;
    /**
     * reason and signatureImg are free Strings with no length or format check here.
     */
    private String reason;
    private String signatureImg;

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

    public List<Long> getPlantrawReceiveIds() {
        return plantrawReceiveIds;
    }

    public void setPlantrawReceiveIds(List<Long> plantrawReceiveIds) {
        this.plantrawReceiveIds = plantrawReceiveIds;
    }

    public List<AddPlantrawReturnDetailJoin> getPlantrawReturnDetailJoins() {
        return plantrawReturnDetailJoins;
    }

    public void setPlantrawReturnDetailJoins(List<AddPlantrawReturnDetailJoin> plantrawReturnDetailJoins) {
        this.plantrawReturnDetailJoins = plantrawReturnDetailJoins;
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
