/*
 * Holds one item of a supplier check record with its result code and display text. init() must run
 * after checkStatus is set to fill checkStatusStr.
 */
package com.drarovia.api.purchase.out;

import com.drarovia.api.annotate.purchase.PurchaseConformStatus;

public class PlantrawSupplierCheckRecordDetail {
    private int sort;
    private String checkStatusStr;
    private String item;
    /**
     * Boxed, so a missing result stays null, and init() handles that case separately.
     */
    private Integer checkStatus;//检查结果

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * 填充检查结果文字
     */
    public void init() {
        // A null result is shown as a dash rather than as pass or fail.
        if (checkStatus == null) {
            setCheckStatusStr("-");
        } else {
            // A result equal to PurchaseConformStatus.QUALIFIED shows 合格. Every other non-null
            // code shows 不合格.
            setCheckStatusStr(checkStatus == PurchaseConformStatus.QUALIFIED ? "合格" : "不合格");
        }
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }
}
