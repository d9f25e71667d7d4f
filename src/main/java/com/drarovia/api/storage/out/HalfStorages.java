/*
 * Holds one row of half-finished storage data for display. init() converts putWeight and
 * planConfectWeight into strings divided by 1000, and shows "-" for either one that is null. Each
 * weight is null-checked, so init() can run on a partly filled object, unlike
 * HalfStorScrap.init(). checkStatus, sort and operation are carried along and are not touched by
 * init().
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 半成品仓库数据层
 */
public class HalfStorages implements Serializable {

    private Long id;

    private Long confectInfoId;

    private String orderCode;

    private String initOrderCode;

    private String initOrderName;

    private String productName;

    private Long initProductId;

    private String initProductName;

    private String orderBatchCode;

    /**
     * Stored undivided; init() shows it divided by 1000 in putWeightStr.
     */
    private BigDecimal putWeight;

    private Integer bucketQuantity;//小盆数

    /**
     * Stored undivided; init() shows it divided by 1000 in planConfectWeightStr.
     */
    private BigDecimal planConfectWeight;

    /**
     * Not assigned in this class; the caller sets it.
     */
    private int sort;

    /**
     * A default label that init() leaves unchanged.
     */
    private String operation = "详情";

    private String planConfectWeightStr;

    private String putWeightStr;

    /**
     * Not read by init(); it is only carried along.
     */
    private Integer checkStatus;//检查状态

    /**
     * 初始化
     */
    public void init() {
        // Divides through MathUtil.divide instead of BigDecimal.divide. For example, 1500 divided
        // by 1000 gives 1.5 before trailing zeros are stripped. A null weight is shown as "-".
        if (this.putWeight != null) {
            this.setPutWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(putWeight, new BigDecimal("1000"))));
        } else {
            this.setPutWeightStr("-");
        }
        // This is handled separately from putWeight, so one string can be "-" while the other
        // holds a number.
        if (this.planConfectWeight != null) {
            this.setPlanConfectWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(planConfectWeight, new BigDecimal("1000"))));
        } else {
            this.setPlanConfectWeightStr("-");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getInitOrderCode() {
        return initOrderCode;
    }

    public void setInitOrderCode(String initOrderCode) {
        this.initOrderCode = initOrderCode;
    }

    public String getInitOrderName() {
        return initOrderName;
    }

    public void setInitOrderName(String initOrderName) {
        this.initOrderName = initOrderName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getInitProductId() {
        return initProductId;
    }

    public void setInitProductId(Long initProductId) {
        this.initProductId = initProductId;
    }

    public String getInitProductName() {
        return initProductName;
    }

    public void setInitProductName(String initProductName) {
        this.initProductName = initProductName;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public BigDecimal getPutWeight() {
        return putWeight;
    }

    public void setPutWeight(BigDecimal putWeight) {
        this.putWeight = putWeight;
    }

    public Integer getBucketQuantity() {
        return bucketQuantity;
    }

    public void setBucketQuantity(Integer bucketQuantity) {
        this.bucketQuantity = bucketQuantity;
    }

    public BigDecimal getPlanConfectWeight() {
        return planConfectWeight;
    }

    public void setPlanConfectWeight(BigDecimal planConfectWeight) {
        this.planConfectWeight = planConfectWeight;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPlanConfectWeightStr() {
        return planConfectWeightStr;
    }

    public void setPlanConfectWeightStr(String planConfectWeightStr) {
        this.planConfectWeightStr = planConfectWeightStr;
    }

    public String getPutWeightStr() {
        return putWeightStr;
    }

    public void setPutWeightStr(String putWeightStr) {
        this.putWeightStr = putWeightStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }
}
