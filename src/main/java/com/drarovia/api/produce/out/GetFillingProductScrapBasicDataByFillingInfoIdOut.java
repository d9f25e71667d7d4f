/*
 * Carries basic scrap data fetched by filling info id: batch, order, product, production
 * organization and unit, each as an id together with a code or name, plus maxScrapNum. Most of its
 * fields share names with PublishFillingProductScrapTaskJoin, so its values can be copied field by
 * field into that input.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class GetFillingProductScrapBasicDataByFillingInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String batchCode;
    private String orderCode;
    private String productName;
    private Long productionOrganizationId;
    private String unitName;
    private Long batchId;
    /**
     * maxScrapNum is a nullable Integer. Neither this class nor PublishFillingProductScrapTaskJoin
     * compares a requested scrap quantity with it.
     */
    private Integer maxScrapNum;
    private Long orderId;
    private String orderName;
    private String productionOrganizationName;
    /**
     * unit is the Long id that goes with unitName, and the two are set separately.
     */
    private Long unit;

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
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

    public Long getProductionOrganizationId() {
        return productionOrganizationId;
    }

    public void setProductionOrganizationId(Long productionOrganizationId) {
        this.productionOrganizationId = productionOrganizationId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Integer getMaxScrapNum() {
        return maxScrapNum;
    }

    public void setMaxScrapNum(Integer maxScrapNum) {
        this.maxScrapNum = maxScrapNum;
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

    public String getProductionOrganizationName() {
        return productionOrganizationName;
    }

    public void setProductionOrganizationName(String productionOrganizationName) {
        this.productionOrganizationName = productionOrganizationName;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }
}
