/*
 * Carries a receive request: a data id, an order's code, id and name, a department, an
 * organization id, two Integer codes named packType and type, a signature image held as a String,
 * and a list of AddPackReceiveDetailJoin items. Nothing here validates or links these values;
 * every accessor is a plain read or write of one field.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddPackReceiveJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long dataId;
    /**
     * Null until set; the getter below returns this same list reference, so an empty list and a
     * missing one stay distinct for whoever reads it.
     */
    private List<AddPackReceiveDetailJoin> packReceiveDetailJoins;
    private String signatureImg;
    private String department;
    private String orderCode;
    private Long orderId;
    private String orderName;
    private Long organizationId;
    /**
     * A plain Integer code with no allowed values defined in this class, so any number or null is
     * accepted, as with type below.
     */
    private Integer packType;
    private Integer type;

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public List<AddPackReceiveDetailJoin> getPackReceiveDetailJoins() {
        return packReceiveDetailJoins;
    }

    public void setPackReceiveDetailJoins(List<AddPackReceiveDetailJoin> packReceiveDetailJoins) {
        this.packReceiveDetailJoins = packReceiveDetailJoins;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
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

    public Integer getPackType() {
        return packType;
    }

    public void setPackType(Integer packType) {
        this.packType = packType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
