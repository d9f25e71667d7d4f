/*
 * Holds one inspection-item line of a packaging certificate report as a plain serializable record
 * with no derived logic. It records which check item the line covers, its category, the failing
 * count and the pass status, and links to its report through packCheckReportId.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

/**
 * Title: 包材合格证报告明细
 */
public class PackCheckReportDetail implements Serializable {

    /**
     * Explicit Java serialization version; changing it breaks reading streams written with the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long packTypeItemId; //包装检测项id
    private Integer packTypeItemCategory; //PackTypeItemCategoryStatus 0:通用项 1:特殊项
    private String packTypeItem; //检测项
    private Long packCheckReportId; //包材合格证id
    private Integer belowQuantity; //不合格数量
    /**
     * Per its comment this code uses 1 for pass and 2 for fail, the reverse of the coding noted on
     * PackCheckReport.checkReportStatus, so values must not be copied between the two fields
     * unchanged.
     */
    private Integer status; //合格状态1： 合格2： 不合格3：无此项目(页面选择后加)GoodsChecklistStatus
    private Long companyId;
    /**
     * Display form of belowQuantity; nothing in this class derives it, so it holds whatever the
     * setter last received, null by default.
     */
    private String belowQuantityStr;

    public String getBelowQuantityStr() {
        return belowQuantityStr;
    }

    public void setBelowQuantityStr(String belowQuantityStr) {
        this.belowQuantityStr = belowQuantityStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackTypeItemId() {
        return packTypeItemId;
    }

    public void setPackTypeItemId(Long packTypeItemId) {
        this.packTypeItemId = packTypeItemId;
    }

    public Integer getPackTypeItemCategory() {
        return packTypeItemCategory;
    }

    public void setPackTypeItemCategory(Integer packTypeItemCategory) {
        this.packTypeItemCategory = packTypeItemCategory;
    }

    public String getPackTypeItem() {
        return packTypeItem;
    }

    public void setPackTypeItem(String packTypeItem) {
        this.packTypeItem = packTypeItem;
    }

    public Long getPackCheckReportId() {
        return packCheckReportId;
    }

    public void setPackCheckReportId(Long packCheckReportId) {
        this.packCheckReportId = packCheckReportId;
    }

    public Integer getBelowQuantity() {
        return belowQuantity;
    }

    public void setBelowQuantity(Integer belowQuantity) {
        this.belowQuantity = belowQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}
