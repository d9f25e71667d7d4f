/*
 * Carries one filling check record as a serializable value object: a link to the filling entry, a
 * result code, a remark, nine sample weights and creation metadata. Every field is a nullable
 * wrapper with a plain getter and setter, so no field has a default and nothing is validated or
 * derived here. Any check on ranges, or on how many of the nine samples are present, falls to the
 * code that fills or reads the object. FillingCheck declares the same stored fields under the same
 * names and adds display fields of its own.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddFillingCheckOut implements Serializable {

    /**
     * Held fixed at 1L, so adding or removing a field does not by itself make older serialized
     * instances unreadable under Java serialization; changing a field's type still does.
     */
    private static final long serialVersionUID = 1L;

	/**
     * id
     */
    private Long id;
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
    	this.id = id;
    }
    /**
     * 灌装检查
     */
    private Long fillingInfoId;
    public Long getFillingInfoId() {
        return this.fillingInfoId;
    }
    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }
    /**
     * 检查结果
     */
    private Integer status;
    /**
     * The result is an Integer code rather than an enum, so the setter accepts any value.
     * FillingCheck.init maps the same field onto FillingCheckResult names by comparing numeric
     * codes.
     */
    public Integer getStatus() {
        return this.status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    /**
     * 备注
     */
    private String remark;
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * 一：采样重量
     */
    private BigDecimal oneWeight;
    /**
     * Each of the nine weights is a BigDecimal, so a reading such as 12.30 is kept exactly, with
     * its scale of 2, and is not rounded through binary floating point. Any of the nine may be
     * null when fewer samples were taken.
     */
    public BigDecimal getOneWeight() {
        return this.oneWeight;
    }
    public void setOneWeight(BigDecimal oneWeight) {
        this.oneWeight = oneWeight;
    }
    /**
     * 二：采样重量
     */
    private BigDecimal twoWeight;
    public BigDecimal getTwoWeight() {
        return this.twoWeight;
    }
    public void setTwoWeight(BigDecimal twoWeight) {
        this.twoWeight = twoWeight;
    }
    /**
     * 三：采样重量
     */
    private BigDecimal threeWeight;
    public BigDecimal getThreeWeight() {
        return this.threeWeight;
    }
    public void setThreeWeight(BigDecimal threeWeight) {
        this.threeWeight = threeWeight;
    }
    /**
     * 四：采样重量
     */
    private BigDecimal fourWeight;
    public BigDecimal getFourWeight() {
        return this.fourWeight;
    }
    public void setFourWeight(BigDecimal fourWeight) {
        this.fourWeight = fourWeight;
    }
    /**
     * 五：采样重量
     */
    private BigDecimal fiveWeight;
    public BigDecimal getFiveWeight() {
        return this.fiveWeight;
    }
    public void setFiveWeight(BigDecimal fiveWeight) {
        this.fiveWeight = fiveWeight;
    }
    /**
     * 六：采样重量
     */
    private BigDecimal sixWeight;
    public BigDecimal getSixWeight() {
        return this.sixWeight;
    }
    public void setSixWeight(BigDecimal sixWeight) {
        this.sixWeight = sixWeight;
    }
    /**
     * 七：采样重量
     */
    private BigDecimal sevenWeight;
    public BigDecimal getSevenWeight() {
        return this.sevenWeight;
    }
    public void setSevenWeight(BigDecimal sevenWeight) {
        this.sevenWeight = sevenWeight;
    }
    /**
     * 八：采样重量
     */
    private BigDecimal eightWeight;
    public BigDecimal getEightWeight() {
        return this.eightWeight;
    }
    public void setEightWeight(BigDecimal eightWeight) {
        this.eightWeight = eightWeight;
    }
    /**
     * 九：采样重量
     */
    private BigDecimal nineWeight;
    public BigDecimal getNineWeight() {
        return this.nineWeight;
    }
    public void setNineWeight(BigDecimal nineWeight) {
        this.nineWeight = nineWeight;
    }
    /**
     * createDate
     */
    private Long createDate;
    /**
     * The creation time is kept as a raw Long rather than a date type; FillingCheck turns the same
     * field into display text through DateUtil.
     */
    public Long getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
    /**
     * companyId
     */
    private Long companyId;
    public Long getCompanyId() {
        return this.companyId;
    }
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * A static accessor for the serialization constant; it returns 1 and does not depend on any
     * instance.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
        
 }
