/*
 * Shows, for one order that shares a bare pack, its collected, issued, scrapped and required
 * amounts. Each amount is kept as a raw Integer and also as a display string with the unit name
 * attached. init builds the four strings from the counts and unitName, so it must run after those
 * are set. The raw counts are never changed and stay null when missing.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

/**
 * @Title 根据主键获取外包装需求单主键获取相同裸包其他产品需求信息输出实体
 */
public class GetBasicPackOtherOrderNeedByIdEntityOut implements Serializable {

    /**
     * Version 1 for serialization; changing it breaks loading of streams written earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 产品编码
     */
    private String orderCode;
    /**
     * 领用
     */
    private Integer collectQuantity;
    /**
     * 出库数量
     */
    private Integer storeIssueQuantity;
    /**
     * 报废
     */
    private Integer scrapQuantity;
    /**
     * 需求
     */
    private Integer needQuantity;
    /**
     * 领用带单位
     */
    private String collectQuantityStr;
    /**
     * 出库数量带单位
     */
    private String storeIssueQuantityStr;
    /**
     * 报废带单位
     */
    private String scrapQuantityStr;
    /**
     * 需求带单位
     */
    private String needQuantityStr;
    /**
     * 单位
     */
    private String unitName;
    /**
     * Primitive, so it starts at 0 rather than null.
     */
    private int sort;

    /**
     * 初始化
     */
    public void init () {

        // Each null count shows as 0 and is joined to unitName by a space. With collectQuantity 12
        // and unitName "pcs" the result is "12 pcs", and with a null count it is "0 pcs". If
        // unitName is null, Java string concatenation writes "12 null".
        setCollectQuantityStr((collectQuantity == null ? 0 : collectQuantity) + " " + unitName);
        setStoreIssueQuantityStr((storeIssueQuantity == null ? 0 : storeIssueQuantity) + " " + unitName);
        setScrapQuantityStr((scrapQuantity == null ? 0 : scrapQuantity) + " " + unitName);
        // The Str fields are copies made at init time; a later setter call on a count or on
        // unitName leaves them stale until init runs again.
        setNeedQuantityStr((needQuantity == null ? 0 : needQuantity) + " " + unitName);
    }

    public String getUnitName () {
        return unitName;
    }

    public void setUnitName (String unitName) {
        this.unitName = unitName;
    }

    public String getOrderCode () {
        return orderCode;
    }

    public void setOrderCode (String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getCollectQuantity () {
        return collectQuantity;
    }

    public void setCollectQuantity (Integer collectQuantity) {
        this.collectQuantity = collectQuantity;
    }

    public Integer getStoreIssueQuantity () {
        return storeIssueQuantity;
    }

    public void setStoreIssueQuantity (Integer storeIssueQuantity) {
        this.storeIssueQuantity = storeIssueQuantity;
    }

    public Integer getScrapQuantity () {
        return scrapQuantity;
    }

    public void setScrapQuantity (Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    public Integer getNeedQuantity () {
        return needQuantity;
    }

    public void setNeedQuantity (Integer needQuantity) {
        this.needQuantity = needQuantity;
    }

    public String getCollectQuantityStr () {
        return collectQuantityStr;
    }

    public void setCollectQuantityStr (String collectQuantityStr) {
        this.collectQuantityStr = collectQuantityStr;
    }

    public String getStoreIssueQuantityStr () {
        return storeIssueQuantityStr;
    }

    public void setStoreIssueQuantityStr (String storeIssueQuantityStr) {
        this.storeIssueQuantityStr = storeIssueQuantityStr;
    }

    public String getScrapQuantityStr () {
        return scrapQuantityStr;
    }

    public void setScrapQuantityStr (String scrapQuantityStr) {
        this.scrapQuantityStr = scrapQuantityStr;
    }

    public String getNeedQuantityStr () {
        return needQuantityStr;
    }

    public void setNeedQuantityStr (String needQuantityStr) {
        this.needQuantityStr = needQuantityStr;
    }

    public int getSort () {
        return sort;
    }

    public void setSort (int sort) {
        this.sort = sort;
    }

    /**
     * Static access to the version constant, always 1.
     */
    public static long getSerialVersionUid () {
        return serialVersionUID;
    }
}
