/*
 * Holds one return-record row: sort number, box number, confirm date, expiry date and quantity,
 * plus a display string for the quantity.
 */
package com.drarovia.purchase.pack.returnrecord.bean;

public class ReturnRecordItem {

    /**
     * 序号
     */
    private int sort;
    /**
     * 箱NO.
     */
    private String batchNumber;
    /**
     * 确认入库日期
     */
    private Long rerurnRecordDate;
    /**
     * 到期时间
     */
    private Long expiryDate;
    /**
     * 退货数量
     */
    private Integer quantity;
    /**
     * 退货数量字符串
     */
    private String quantityStr;

    /**
     * Leaves every field null or zero, including quantityStr, unlike the full constructor.
     */
    public ReturnRecordItem() {
    }

    /**
     * quantityStr becomes empty unless quantity is above zero: 5 gives "5", while 0 or -2 gives
     * "". quantity must not be null, because compareTo is called on it.
     */
    public ReturnRecordItem(int sort, String batchNumber, Long rerurnRecordDate, Long expiryDate, Integer quantity) {
        this.sort = sort;
        this.batchNumber = batchNumber;
        this.rerurnRecordDate = rerurnRecordDate;
        this.expiryDate = expiryDate;
        this.quantity = quantity;
        this.quantityStr = "";
        if (quantity.compareTo(0) > 0) {
            this.quantityStr = String.valueOf(quantity);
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

    public Integer getQuantity() {
        return quantity;
    }

    /**
     * Does not refresh quantityStr. After construction the two fields change independently, so
     * callers must set both.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getQuantityStr() {
        return quantityStr;
    }

    public void setQuantityStr(String quantityStr) {
        this.quantityStr = quantityStr;
    }
}
