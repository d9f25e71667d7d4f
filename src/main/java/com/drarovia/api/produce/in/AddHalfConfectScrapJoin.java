/*
 * Carries a scrap entry for a confect record: the responsible and producing departments, the
 * confect record id, order codes, product names, batch code, scrap weight, reason, signature and a
 * code for which kind of apply form is needed. Each value is only stored and returned. The class
 * does no validation, and no field depends on another.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's structure.
 * Adding, removing or retyping a member changes that value and can stop previously serialized
 * objects from loading.
 */
public class AddHalfConfectScrapJoin implements Serializable {
    /**
     * 责任人部门id
     */
    private Long dutyOrganizationId;
    /**
     * 责任人部门名称
     */
    private String dutyOrganizationName;
    /**
     * 制丸信息表ID
     */
    private Long confectInfoId;
    /**
     * 订单编号
     */
    private String orderCodeList;
    /**
     * 品名
     */
    private String productNameList;
    /**
     * 批号
     */
    private String orderBatchCode;
    /**
     * 报废重量
     */
    private BigDecimal scrapWeight;

    /**
     * 生产部门id
     */
    private Long productionOrganizationId;
    /**
     * 生产部门名称
     */
    private String productionOrganizationName;
    /**
     * 原因说明
     */
    private String reason;
    /**
     * 签名
     */
    private String signatureImg;

    /**
     * 是否需要申请单（0:到化验室；1:到仓库；2:到原辅料复核）
     */
    private Integer needApply;

    /**
     * Each department is kept as an id and a name in separate fields, with no link checked between
     * them, so the caller must set the duty pair and the production pair together.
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

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    /**
     * Despite their names, the order-code and product-name values are single strings, not lists,
     * and any separator used to pack several values into them is chosen by callers.
     */
    public String getOrderCodeList() {
        return orderCodeList;
    }

    public void setOrderCodeList(String orderCodeList) {
        this.orderCodeList = orderCodeList;
    }

    public String getProductNameList() {
        return productNameList;
    }

    public void setProductNameList(String productNameList) {
        this.productNameList = productNameList;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    /**
     * The scrap weight is stored as given, with no unit, scale or sign enforced, so zero, negative
     * or null values pass through.
     */
    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public Long getProductionOrganizationId() {
        return productionOrganizationId;
    }

    public void setProductionOrganizationId(Long productionOrganizationId) {
        this.productionOrganizationId = productionOrganizationId;
    }

    public String getProductionOrganizationName() {
        return productionOrganizationName;
    }

    public void setProductionOrganizationName(String productionOrganizationName) {
        this.productionOrganizationName = productionOrganizationName;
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

    /**
     * Only 0, 1 and 2 are described for this code, and the setter stores any Integer, including
     * null, unchanged.
     */
    public Integer getNeedApply() {
        return needApply;
    }

    public void setNeedApply(Integer needApply) {
        this.needApply = needApply;
    }
}
