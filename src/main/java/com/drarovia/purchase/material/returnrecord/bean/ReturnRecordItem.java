/*
 * Holds one returned piece for the return form: its ordinal, batch number, return date, expiry
 * date and weight, plus a display string for the weight. The full constructor derives weightStr
 * from weight once. After that the two fields are set independently, so setWeight does not refresh
 * weightStr.
 */
package com.drarovia.purchase.material.returnrecord.bean;

import com.base.tools.MathUtil;

import java.math.BigDecimal;

public class ReturnRecordItem {
    /**
     * 第几件
     */
    private int sort;
    /**
     * 退货批次号
     */
    private String batchNumber;
    /**
     * 退货日期
     */
    private Long rerurnRecordDate;
    /**
     * 有效期至
     */
    private Long expiryDate;
    /**
     * 重量
     */
    private BigDecimal weight;
    /**
     * 重量 String
     */
    private String weightStr;

    /**
     * Leaves every field at its default, so weightStr is null here rather than the empty string
     * the full constructor starts with.
     */
    public ReturnRecordItem() {
    }

    /**
     * weight must be non-null, because compareTo is called on it. Only a weight above zero is
     * formatted through MathUtil.stripTrailingZeros; a weight of 0 or -2 leaves weightStr as "".
     * The two dates are Long and may be null.
     */
    public ReturnRecordItem(int sort, String batchNumber, Long rerurnRecordDate, Long expiryDate, BigDecimal weight) {
        this.sort = sort;
        this.batchNumber = batchNumber;
        this.rerurnRecordDate = rerurnRecordDate;
        this.expiryDate = expiryDate;
        this.weight = weight;
        this.weightStr = "";
        if (weight.compareTo(new BigDecimal(0)) > 0) {
            this.weightStr = MathUtil.stripTrailingZeros(weight);
        }
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public Long getRerurnRecordDate() {
        return rerurnRecordDate;
    }

    public void setRerurnRecordDate(Long rerurnRecordDate) {
        this.rerurnRecordDate = rerurnRecordDate;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }
}
