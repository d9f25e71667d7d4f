/*
 * Carries the input for adding a pack return as a plain serializable bean. It holds a list of pack
 * receive ids, a list of AddPackReturnDetailJoin rows, and single-valued order, organization,
 * department, reason, signature and type fields. Every field is an object type that starts null.
 * Nothing here validates, copies or defaults a value, so the receiving code has to handle null
 * fields and empty lists itself.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.util.List;

public class AddPackReturnJoin implements Serializable {
    /**
     * The fixed serialVersionUID keeps the serial identity stable while fields change, so a change
     * to a field's type has to reach both ends of a serialized exchange together.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids are kept in the order the caller gives them, and duplicates are not removed here.
     */
    private List<Long> packReceiveIds;
    private List<AddPackReturnDetailJoin> packReturnDetailJoins;
    private String reason;
    private String signatureImg;
    private Long dataId;
    private String department;
    private String orderCode;
    private Long orderId;
    private String orderName;
    private Long organizationId;
    /**
     * type is a raw Integer code, and this class never maps it to a name.
     */
    private Integer type;

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds to it changes this
     * object's contents.
     */
    public List<Long> getPackReceiveIds() {
        return packReceiveIds;
    }

    public void setPackReceiveIds(List<Long> packReceiveIds) {
        this.packReceiveIds = packReceiveIds;
    }

    public List<AddPackReturnDetailJoin> getPackReturnDetailJoins() {
        return packReturnDetailJoins;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here.
     */
    public void setPackReturnDetailJoins(List<AddPackReturnDetailJoin> packReturnDetailJoins) {
        this.packReturnDetailJoins = packReturnDetailJoins;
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

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
