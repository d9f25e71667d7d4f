/*
 * Links a basic pack to one supplier with a price and an enable status, plus display strings that
 * init() fills. init() reads price, status and use, so those must be set before it runs. Until
 * then priceStr, statusStr, modifyPrice and operation stay null.
 */
package com.drarovia.api.sale.out;

import com.base.tools.MathUtil;

import java.math.BigDecimal;

public class BasicPackSupplierRel {
    private Long id;
    private int sort;
    /**
     * use decides which action label init() writes; as a primitive boolean, an absent value reads
     * false.
     */
    private boolean use;
    private Long supplierId;
    private Integer status;
    private String cause;
    private String modifyPrice;
    private String operation;
    private String priceStr;
    private String statusStr;
    private String supplierCode;
    private String supplierName;
    /**
     * Raw price; both null and -1 display as "-", and any other value is divided by 100 for
     * display.
     */
    private Long price;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean getUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getModifyPrice() {
        return modifyPrice;
    }

    public void setModifyPrice(String modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * 填充预报价（分转元）、状态和操作按钮文字
     */
    public void init() {
        // Example: a price of 1250 goes through MathUtil.divide with a divisor of 100 and then
        // MathUtil.stripTrailingZeros. A price of -1 or null skips the division entirely and
        // yields "-".
        setPriceStr(price == null || price == -1 ? "-" : MathUtil.stripTrailingZeros(MathUtil.divide(new BigDecimal(price), new BigDecimal(100))));
        // A null status counts as enabled, the same as 0; any other code counts as disabled.
        boolean enabled = status == null || status == 0;
        setStatusStr(enabled ? "启用" : "停用");
        setModifyPrice("修改报价");
        // When use is true, the action label is the opposite of the current state; for example,
        // status 0 gives the disable label. When use is false, the row offers only deletion.
        if (use) {
            setOperation(enabled ? "停用" : "启用");
        } else {
            setOperation("删除");
        }
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }
}
