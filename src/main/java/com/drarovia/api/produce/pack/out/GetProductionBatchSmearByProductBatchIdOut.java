/*
 * Carries one smear record for a product batch. It holds its id, the batch id, five String pieces
 * from prefix through three bodies to suffix, the creation details and company, and the
 * ProductionBatch and ProductProduction objects it relates to. Every accessor stores or returns
 * one field only, so nothing is built or checked here.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.ProductionBatch;

import java.io.Serializable;

public class GetProductionBatchSmearByProductBatchIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    /**
     * Nothing keeps productBatchId equal to any id inside the productionBatch object; the two are
     * set separately, so they can disagree or one can be null.
     */
    private Long productBatchId;
    /**
     * The five pieces are stored apart and never combined in this class, so any joined value is
     * built by the caller.
     */
    private String prefix;
    private String oneBody;
    private String twoBody;
    private String threeBody;
    private String suffix;
    private Long createDate;
    private Long createUserId;
    private String createUserName;
    private Long companyId;
    /**
     * As the class is Serializable, writing an instance also writes these two objects, which
     * succeeds only if ProductionBatch and ProductProduction are serializable themselves.
     */
    private ProductionBatch productionBatch;
    private ProductProduction productProduction;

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

    public ProductionBatch getProductionBatch() {
        return productionBatch;
    }

    public void setProductionBatch(ProductionBatch productionBatch) {
        this.productionBatch = productionBatch;
    }

    public ProductProduction getProductProduction() {
        return productProduction;
    }

    public void setProductProduction(ProductProduction productProduction) {
        this.productProduction = productProduction;
    }
}
