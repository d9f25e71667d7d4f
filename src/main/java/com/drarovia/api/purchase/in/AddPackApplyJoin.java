/*
 * A mutable holder that groups order identifiers (orderId, orderCode, orderName), an
 * orderPackDisposeId, a signatureImg string and a list of AddPackApplyDetailJoin entries. Unlike
 * the entity classes it does not implement Serializable, and none of its setters validate their
 * input.
 */
package com.drarovia.api.purchase.in;

import java.util.List;

public class AddPackApplyJoin {
    /**
     * The setter stores the caller's list, so later changes to that list show through the getter.
     */
    private List<AddPackApplyDetailJoin> addPackApplyDetailJoins;
    private String orderCode;
    private Long orderId;
    private String orderName;
    private Long orderPackDisposeId;
    /**
     * Held as a plain String; this class checks neither its content nor its length.
     */
    private String signatureImg;

    public List<AddPackApplyDetailJoin> getAddPackApplyDetailJoins() {
        return addPackApplyDetailJoins;
    }

    public void setAddPackApplyDetailJoins(List<AddPackApplyDetailJoin> addPackApplyDetailJoins) {
        this.addPackApplyDetailJoins = addPackApplyDetailJoins;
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

    public Long getOrderPackDisposeId() {
        return orderPackDisposeId;
    }

    public void setOrderPackDisposeId(Long orderPackDisposeId) {
        this.orderPackDisposeId = orderPackDisposeId;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }
}
