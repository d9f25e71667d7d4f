/*
 * Carries the input for recording a retained sample of an inspected semi-finished product: the
 * warehousing date, order names, sample expiry date, storage site, shelf life in days, batch card
 * code, inspected item id, sample weight and an appearance image. It is a plain bean with paired
 * getters and setters and no logic, so every value arrives exactly as the caller set it.
 */
package com.drarovia.api.productstandard.half.in;

import java.math.BigDecimal;

public class AddHalfReservedJoin {
    /**
     * 入库日期
     **/
    private long confectFinishDate;
    /**
     * 订单名称
     **/
    private String orderNameList;
    /**
     * 留样过期日期
     **/
    private long reservedEndDate;
    /**
     * 留样地点
     **/
    private String reservedSite;
    /**
     * 保质期  天
     **/
    private int period;
    /**
     * 半成品组卡Code
     **/
    private String confectInfoCode;
    /**
     * 已质检半成品id
     **/
    private long halfCheckId;
    /**
     * 重量
     **/
    private BigDecimal reservedWeight;

    /**
     * 外观图片 半成品或者成品入库时留样
     **/
    private String observeImg;

    /**
     * Boxed, so it stays null until set, whereas the primitive long and int fields default to 0
     * and cannot express an absent value.
     */
    private Long id;
    public String getObserveImg() {
        return observeImg;
    }

    public void setObserveImg(String observeImg) {
        this.observeImg = observeImg;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public long getConfectFinishDate() {
        return confectFinishDate;
    }

    public void setConfectFinishDate(long confectFinishDate) {
        this.confectFinishDate = confectFinishDate;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public long getHalfCheckId() {
        return halfCheckId;
    }

    public void setHalfCheckId(long halfCheckId) {
        this.halfCheckId = halfCheckId;
    }

    public String getOrderNameList() {
        return orderNameList;
    }

    public void setOrderNameList(String orderNameList) {
        this.orderNameList = orderNameList;
    }

    /**
     * Whole days as an int; the class does no unit conversion, and reservedEndDate is stored
     * separately rather than computed from this and confectFinishDate.
     */
    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getReservedEndDate() {
        return reservedEndDate;
    }

    public void setReservedEndDate(long reservedEndDate) {
        this.reservedEndDate = reservedEndDate;
    }

    public String getReservedSite() {
        return reservedSite;
    }

    public void setReservedSite(String reservedSite) {
        this.reservedSite = reservedSite;
    }

    public BigDecimal getReservedWeight() {
        return reservedWeight;
    }

    public void setReservedWeight(BigDecimal reservedWeight) {
        this.reservedWeight = reservedWeight;
    }
}
