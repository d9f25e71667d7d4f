/*
 * Holds the count fields for one product in a package: backupNumber, needNumber, productNumber,
 * totalNumber and orderNumber, plus an id, a name and an int sort order.
 */
package com.drarovia.api.sale.bean;

public class MultiProductPackageBean {
    /**
     * All the counts are boxed Integers that may be null. No arithmetic links them here, so a
     * total is not computed from the other fields and has to be set by the caller.
     */
    private Integer backupNumber;
    private Integer needNumber;
    private Long id;
    private Integer productNumber;
    private Integer totalNumber;
    private String name;
    private Integer orderNumber;
    /**
     * Primitive int; it defaults to 0, so unsorted rows share the same value.
     */
    private int sort;

    public Integer getBackupNumber() {
        return backupNumber;
    }

    public void setBackupNumber(Integer backupNumber) {
        this.backupNumber = backupNumber;
    }

    public Integer getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(Integer needNumber) {
        this.needNumber = needNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(Integer productNumber) {
        this.productNumber = productNumber;
    }

    public Integer getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
