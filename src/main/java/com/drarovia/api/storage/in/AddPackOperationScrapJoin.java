/*
 * Header of a pack scrap request. It carries the responsible party, the owning organization, the
 * order reference, a reason, a signature image and the pack receive ids involved. The individual
 * scrap lines travel in a list of AddPackOperationScrapDetailJoin, one per pack and batch. All
 * values are stored and returned unchanged, and both lists are held by reference, so edits made
 * through a getter are seen by every holder.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddPackOperationScrapJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 责任部门，责任人id
     */
    private Long dutyOrganizationId;
    /**
     * 责任部门名称，责任人名称
     */
    private String dutyOrganizationName;

    /**
     * 数据id
     */
    private Long dataId;
    /**
     * 组织架构id
     */
    private Long organizationId;

    /**
     * 操作类型（1：外来包装，2：产品包装）
     */
    private Integer packType;

    /**
     * 责任部门
     */
    private String department;

    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 订单名称
     */
    private String orderName;
    /**
     * 申报原因
     */
    private String reason;
    /**
     * 外来包装接收单id集合
     */
    private List<Long> packReceiveIds;
    /**
     * 签名照片
     */
    private String signatureImg;

    /**
     * 包装报废明细
     */
    private List<AddPackOperationScrapDetailJoin> packOperationScrapDetailJoins;

    /**
     * Per its field comment, this one id may identify either a department or a person. Nothing
     * here records which kind it is.
     */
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

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Boxed, so null when not set. Codes other than the ones listed in the field comment are not
     * rejected here.
     */
    public Integer getPackType() {
        return packType;
    }

    public void setPackType(Integer packType) {
        this.packType = packType;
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

    /**
     * The order is described three ways (id, code, name). The class does not check that they refer
     * to the same order.
     */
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the stored list itself rather than a copy. It is null until set, and an empty list
     * is kept as empty.
     */
    public List<Long> getPackReceiveIds() {
        return packReceiveIds;
    }

    public void setPackReceiveIds(List<Long> packReceiveIds) {
        this.packReceiveIds = packReceiveIds;
    }

    /**
     * The signature is kept as the raw string supplied, with no format check.
     */
    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    /**
     * Detail lines for this request. The list is returned by reference and may be null or empty,
     * since nothing here requires at least one line.
     */
    public List<AddPackOperationScrapDetailJoin> getPackOperationScrapDetailJoins() {
        return packOperationScrapDetailJoins;
    }

    public void setPackOperationScrapDetailJoins(List<AddPackOperationScrapDetailJoin> packOperationScrapDetailJoins) {
        this.packOperationScrapDetailJoins = packOperationScrapDetailJoins;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
