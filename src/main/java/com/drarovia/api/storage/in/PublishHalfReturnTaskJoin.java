/*
 * Carries the data for publishing a return task: a reason, a list of AddHalfReturnDetailJoin
 * items, a product production id, a signature image as a String, an order code, a product name and
 * specification, and an organization id and name. Each setter stores its argument as given and
 * each getter returns it, so nothing is checked or derived.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class PublishHalfReturnTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Free text with no length or emptiness check.
     */
    private String reason;
    /**
     * The stored list is returned by reference, so callers share it with this object; it may be
     * null or empty.
     */
    private List<AddHalfReturnDetailJoin> addHalfReturnDetailJoins;
    private Long productProductionId;
    private String signatureImg;
    private String orderCode;
    private String productName;
    private String specification;
    /**
     * Stored separately from organizationName; the class does not check that the two describe the
     * same organization.
     */
    private Long organizationId;
    private String organizationName;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<AddHalfReturnDetailJoin> getAddHalfReturnDetailJoins() {
        return addHalfReturnDetailJoins;
    }

    public void setAddHalfReturnDetailJoins(List<AddHalfReturnDetailJoin> addHalfReturnDetailJoins) {
        this.addHalfReturnDetailJoins = addHalfReturnDetailJoins;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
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
