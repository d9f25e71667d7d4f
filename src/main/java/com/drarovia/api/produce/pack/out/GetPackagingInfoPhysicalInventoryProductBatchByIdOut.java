/*
 * Describes one product batch row with ids, names, several Integer counts, a sort position and two
 * check markers. All accessors only store or return their own field.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;

public class GetPackagingInfoPhysicalInventoryProductBatchByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String productName;
    private String confectInfoCode;
    private Integer unPackagingNum;
    /**
     * isCheck is an Integer with getIsCheck and setIsCheck, while the separate boolean isInCheck
     * below uses isInCheck and setInCheck. Under JavaBeans naming, the boolean's property is
     * therefore inCheck, not isInCheck.
     */
    private Integer isCheck;
    private Long productProductionId;
    private Long orderProductionId;
    /**
     * simpleNum and smapleNum are two distinct Integer fields, each with its own getter and
     * setter; setting one never changes the other.
     */
    private Integer simpleNum;
    /**
     * A primitive int, so it is 0 rather than null when never set, and two rows left unset share
     * the same sort value.
     */
    private int sort;
    /**
     * Starts false explicitly and, being primitive, can never be null, unlike the Integer isCheck.
     */
    private boolean isInCheck = false;
    private String unitName;
    private Integer smapleNum;
    private Integer packagingNum;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isInCheck() {
        return isInCheck;
    }

    public void setInCheck(boolean inCheck) {
        isInCheck = inCheck;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    public Long getOrderProductionId() {
        return orderProductionId;
    }

    public void setOrderProductionId(Long orderProductionId) {
        this.orderProductionId = orderProductionId;
    }

    public Integer getSimpleNum() {
        return simpleNum;
    }

    public void setSimpleNum(Integer simpleNum) {
        this.simpleNum = simpleNum;
    }

    public Integer getSmapleNum() {
        return smapleNum;
    }

    public void setSmapleNum(Integer smapleNum) {
        this.smapleNum = smapleNum;
    }

    public Integer getPackagingNum() {
        return packagingNum;
    }

    public void setPackagingNum(Integer packagingNum) {
        this.packagingNum = packagingNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Integer getUnPackagingNum() {
        return unPackagingNum;
    }

    public void setUnPackagingNum(Integer unPackagingNum) {
        this.unPackagingNum = unPackagingNum;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }
}
