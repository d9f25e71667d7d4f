/*
 * Requests scrapping of part of one stored pack line. It points at a storage record and one of its
 * detail rows, repeats the pack's identity and unit data, and adds the quantity to scrap, a
 * reason, the responsible party and a signature image. Every field is a plain stored value, and no
 * check ties the ids to the descriptive fields or bounds the quantity.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddPackStorageDetailScrapJoin implements Serializable {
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
     * 包装类型编号（1：基础包装，2：产品包装）
     */
    private Integer basicPackType;

    /**
     * 入仓记录id
     */
    private Long packStorageId;

    /**
     * 入仓明细id
     */
    private Long packStorageDetailId;
    /**
     * 基础包装id
     */
    private Long basicPackId;

    /**
     * 基础包装编号
     */
    private String basicPackCode;

    /**
     * 基础包装名称
     */
    private String basicPackName;

    /**
     * 外来包装种类id
     */
    private Long packtypeId;

    /**
     * 外来包装种类
     */
    private String packtypeName;

    /**
     * 规格型号
     */
    private String specification;

    /**
     * 计量单位
     */
    private Long unit;

    /**
     * 单位名称
     */
    private String unitName;

    /**
     * 待报废数量
     */
    private Integer scrapQuantity;

    /**
     * 原因
     */
    private String reason;

    /**
     * 签名照片
     */
    private String signatureImg;

    /**
     * Per the field comment, this holds a department id or a person id, without a marker saying
     * which.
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

    /**
     * Boxed pack type code, so null when not given. Values outside the listed codes pass through.
     */
    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    /**
     * Id of the storage record. The detail row id sits in packStorageDetailId, and this class does
     * not check that the two belong together.
     */
    public Long getPackStorageId() {
        return packStorageId;
    }

    public void setPackStorageId(Long packStorageId) {
        this.packStorageId = packStorageId;
    }

    /**
     * The pack id, code and name are carried side by side and are not reconciled with each other
     * here.
     */
    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPacktypeName() {
        return packtypeName;
    }

    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * Numeric unit id. The matching display text lives in unitName.
     */
    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Id of the single storage detail row this scrap targets.
     */
    public Long getPackStorageDetailId() {
        return packStorageDetailId;
    }

    public void setPackStorageDetailId(Long packStorageDetailId) {
        this.packStorageDetailId = packStorageDetailId;
    }

    /**
     * Count waiting to be scrapped. Null, zero, negative or more than is stored are all accepted
     * by this bean.
     */
    public Integer getScrapQuantity() {
        return scrapQuantity;
    }

    public void setScrapQuantity(Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    /**
     * Free-text reason, stored as given, including null or empty.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Signature image string, kept unchanged with no format check.
     */
    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    /**
     * Static access to the serial version constant 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
