/*
 * Holds one smear (marking) record for a product batch. It stores a prefix, three body parts and a
 * suffix as separate strings, and also records who created it, when, and for which company.
 * ProductBatch keeps a list of these in its productionBatchSmear field. The class has no logic
 * beyond plain accessors, and any string part may be null.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

/**
 * 产品批次印标
 */
public class ProductionBatchSmear implements Serializable {
    private Long id;

    /**
     * Id of the product batch this record belongs to.
     */
    private Long productBatchId;//产品批次ID
    /**
     * The mark is kept as five separate parts, and no method here joins them into one string.
     */
    private String prefix;//前缀
    private String oneBody;//主体1
    private String twoBody;//主体2
    private String threeBody;//主体3
    private String suffix;//后缀
    /**
     * Stored as a Long with no conversion in this class.
     */
    private Long createDate;
    private Long createUserId;
    private String createUserName;
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductBatchId() {
        return productBatchId;
    }

    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getOneBody() {
        return oneBody;
    }

    public void setOneBody(String oneBody) {
        this.oneBody = oneBody;
    }

    public String getTwoBody() {
        return twoBody;
    }

    public void setTwoBody(String twoBody) {
        this.twoBody = twoBody;
    }

    public String getThreeBody() {
        return threeBody;
    }

    public void setThreeBody(String threeBody) {
        this.threeBody = threeBody;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
