/*
 * One entry of a client's transfer history, with the previous and current salesperson names and a
 * transfer time. init() formats transferDate through DateUtil into transferDateStr, so
 * transferDate must be set first. The string keeps its old value until init() is called again.
 */
package com.drarovia.api.sale.out;

import com.base.tools.common.DateUtil;

public class ClientTransfer {
    /**
     * sort is a primitive int that defaults to 0.
     */
    private int sort;
    private String lastUserName;//原业务员
    private String userName;//现业务员
    private Long transferDate;//转移日期
    private String transferDateStr;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * 填充转移日期文字
     */
    public void init() {
        // Passes the raw Long as stored, so a null transferDate reaches DateUtil unchanged.
        setTransferDateStr(DateUtil.getDateYYYYMMDD_java(transferDate));
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Long transferDate) {
        this.transferDate = transferDate;
    }

    public String getTransferDateStr() {
        return transferDateStr;
    }

    public void setTransferDateStr(String transferDateStr) {
        this.transferDateStr = transferDateStr;
    }
}
