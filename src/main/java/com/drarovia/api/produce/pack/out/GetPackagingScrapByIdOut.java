/*
 * Carries one packaging scrap record with its order, organizations, dates, PDF document details,
 * scrap quantity and a list of detail rows. It also holds a numeric checkStatus and a readable
 * statusStr. statusStr is derived: init looks checkStatus up among three PackagingScrapCheckStatus
 * constants and copies the matching name into it. A caller therefore sets checkStatus first and
 * then calls init, while every other method only reads or writes its own field.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.annotate.storage.PackagingScrapCheckStatus;

import java.util.List;

/**
 * Does not implement Serializable, unlike the Out classes beside it that declare a
 * serialVersionUID.
 */
public class GetPackagingScrapByIdOut {


    private Long id;
    private String code;
    private Long packagingInfoId;
    private Long orderId;
    private String orderCode;
    private String orderName;
    private Long createDate;
    private Long companyId;
    private Integer checkStatus;
    private String reason;
    private Long decideDate;
    /**
     * fallcause and reason are separate Strings, each set by its own setter.
     */
    private String fallcause;
    /**
     * The PDF creation date and URL are independent; either can be set while the other stays null.
     */
    private Long pdfDocumentCreateDate;
    private String pdfDocumentUrl;
    private Integer scrapQuantity;
    /**
     * Production, duty and scrap organizations are each an id and name pair, set separately. The
     * scrap pair's accessors sit near the top of the class beside the detail list.
     */
    private Long productionOrganizationId;
    private String productionOrganizationName;
    private Long dutyOrganizationId;
    private String dutyOrganizationName;
    private String statusStr;
    private String taskCode;
    /**
     * The getter and setter keep the get prefix of the field name. Both pass the list by
     * reference, so changes to a returned list change this bean.
     */
    private List<GetPackagingScrapDetailById> getPackagingScrapDetailByIdList;
    private Long scrapOrganizationId;
    private String scrapOrganizationName;

    public List<GetPackagingScrapDetailById> getGetPackagingScrapDetailByIdList() {
        return getPackagingScrapDetailByIdList;
    }

    public void setGetPackagingScrapDetailByIdList(List<GetPackagingScrapDetailById> getPackagingScrapDetailByIdList) {
        this.getPackagingScrapDetailByIdList = getPackagingScrapDetailByIdList;
    }

    public Long getScrapOrganizationId() {
        return scrapOrganizationId;
    }

    public void setScrapOrganizationId(Long scrapOrganizationId) {
        this.scrapOrganizationId = scrapOrganizationId;
    }

    public String getScrapOrganizationName() {
        return scrapOrganizationName;
    }

    public void setScrapOrganizationName(String scrapOrganizationName) {
        this.scrapOrganizationName = scrapOrganizationName;
    }

    // 根据checkStatus设置状态名称
    public void init(){
        // Tests checkStatus with == against the status of UNCHECK, then CHECK, then LOSS, and
        // stops at the first that matches. For example, a checkStatus equal to CHECK.status sets
        // statusStr to CHECK.name. When none matches, statusStr is left as it was: null on a fresh
        // bean, or whatever an earlier call stored.
        if (checkStatus==PackagingScrapCheckStatus.UNCHECK.status){
            setStatusStr(PackagingScrapCheckStatus.UNCHECK.name);
        }else if (checkStatus==PackagingScrapCheckStatus.CHECK.status){
            setStatusStr(PackagingScrapCheckStatus.CHECK.name);
        }else if (checkStatus==PackagingScrapCheckStatus.LOSS.status){
            setStatusStr(PackagingScrapCheckStatus.LOSS.name);
        }
    }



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

    public String getStatusStr() {
        return statusStr;
    }

    /**
     * init also calls this, so a value set here directly is overwritten the next time init finds a
     * match.
     */
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    /**
     * Only stores the code; statusStr keeps its old text until init runs again.
     */
    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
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

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
    }

    public Long getPdfDocumentCreateDate() {
        return pdfDocumentCreateDate;
    }

    public void setPdfDocumentCreateDate(Long pdfDocumentCreateDate) {
        this.pdfDocumentCreateDate = pdfDocumentCreateDate;
    }

    public String getPdfDocumentUrl() {
        return pdfDocumentUrl;
    }

    public void setPdfDocumentUrl(String pdfDocumentUrl) {
        this.pdfDocumentUrl = pdfDocumentUrl;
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
}
