/*
 * Carries the data for publishing a receive task: a list of AddHalfReceiveDetailJoin items, a
 * product production id, a signature image as a String, an order code and name, a product id, name
 * and specification, and an organization id and name. It holds values only: setters do not
 * validate, and getters return fields as stored, including the list reference.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class PublishHalfReceiveTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, and distinct from an empty list, so code reading it has to handle both
     * cases.
     */
    private List<AddHalfReceiveDetailJoin> addHalfReceiveDetailJoins;
    private Long productProductionId;
    /**
     * Holds whatever String the caller sets, with no encoding or size limit applied.
     */
    private String signatureImg;
    private String orderCode;
    private String orderName;
    /**
     * Both productId and productName are stored, and nothing ties the name to the id.
     */
    private Long productId;
    private String productName;
    private String specification;
    /**
     * A boxed Long paired with organizationName below; either can be null on its own.
     */
    private Long organizationId;
    private String organizationName;

    public List<AddHalfReceiveDetailJoin> getAddHalfReceiveDetailJoins() {
        return addHalfReceiveDetailJoins;
    }

    public void setAddHalfReceiveDetailJoins(List<AddHalfReceiveDetailJoin> addHalfReceiveDetailJoins) {
        this.addHalfReceiveDetailJoins = addHalfReceiveDetailJoins;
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

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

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
