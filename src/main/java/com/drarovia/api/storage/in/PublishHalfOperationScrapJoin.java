/*
 * Carries the data for publishing a scrap request: a reason, a duty organization by id and name, a
 * product production id, a list of PublishHalfOperationScrapTaskDetailJoin items, a signature
 * image as a String, an order code, a product name and specification, and an organization by id
 * and name. Every accessor reads or writes one field without checks, so this class does not keep
 * ids consistent with their names, and unset values are null.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class PublishHalfOperationScrapJoin implements Serializable {
    /**
     * Kept at 1L so serialized instances stay readable across field changes.
     */
    private static final long serialVersionUID = 1L;

    private String reason;
    /**
     * Separate from organizationId below; the two id-and-name pairs are stored independently, and
     * nothing here requires them to differ or to match.
     */
    private Long dutyOrganizationId;
    private String dutyOrganizationName;
    private Long productProductionId;
    /**
     * The getter returns the same list the setter received, not a copy, so changes made through
     * either reference are shared.
     */
    private List<PublishHalfOperationScrapTaskDetailJoin> publishHalfOperationScrapTaskDetailJoins;
    /**
     * Only a String is held; its content format is not decided here.
     */
    private String signatureImg;
    private String orderCode;
    private String productName;
    private String specification;
    private Long organizationId;
    private String organizationName;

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

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    public List<PublishHalfOperationScrapTaskDetailJoin> getPublishHalfOperationScrapTaskDetailJoins() {
        return publishHalfOperationScrapTaskDetailJoins;
    }

    public void setPublishHalfOperationScrapTaskDetailJoins(List<PublishHalfOperationScrapTaskDetailJoin> publishHalfOperationScrapTaskDetailJoins) {
        this.publishHalfOperationScrapTaskDetailJoins = publishHalfOperationScrapTaskDetailJoins;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }
}
