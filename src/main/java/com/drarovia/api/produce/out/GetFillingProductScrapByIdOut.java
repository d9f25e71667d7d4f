/*
 * Carries one filling product scrap record fetched by id. It holds the record's id and code, a
 * task code, the order code, batch code, product and unit names, the scrap quantity, reason and
 * fallcause, and the names of the scrap and duty organizations. Unlike FillingProductScrap it has
 * no init, so checkStatus stays a raw code with no text form. The organizations appear only by
 * name, with no ids.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class GetFillingProductScrapByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * To show checkStatus as text, compare it with the FillingProductScrapStatus values the way
     * FillingProductScrap.init does.
     */
    private Integer checkStatus;
    /**
     * fallcause and reason are separate Strings, and either may be null.
     */
    private String fallcause;
    private String batchCode;
    private String code;
    private String dutyOrganizationName;
    private Long id;
    private String orderCode;
    private String productName;
    private String reason;
    private String scrapOrganizationName;
    /**
     * scrapQuantity goes with unitName only, and there is no unit id in this class.
     */
    private Integer scrapQuantity;
    private String taskCode;
    private String unitName;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDutyOrganizationName() {
        return dutyOrganizationName;
    }

    public void setDutyOrganizationName(String dutyOrganizationName) {
        this.dutyOrganizationName = dutyOrganizationName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getScrapOrganizationName() {
        return scrapOrganizationName;
    }

    public void setScrapOrganizationName(String scrapOrganizationName) {
        this.scrapOrganizationName = scrapOrganizationName;
    }

    public Integer getScrapQuantity() {
        return scrapQuantity;
    }

    public void setScrapQuantity(Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
