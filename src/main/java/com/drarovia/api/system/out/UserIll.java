/*
 * Holds one illness record: an onset date as a Long with its text form, a description, the
 * handling, a signature image and an operation label. init works out the two display fields from
 * the stored ones. It must therefore run after beginDate and checkUserSignatureImg are set, and
 * running it again after a change refreshes both fields.
 */
package com.drarovia.api.system.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;

public class UserIll {
    /**
     * Whether this is empty decides the label in init. A null or "" value gives the edit label,
     * and any other value gives the detail label.
     */
    private String checkUserSignatureImg;
    private int sort;
    private Long id;
    private Long beginDate;
    private String beginDateStr;
    private String decription;
    private String dispose;
    /**
     * Unlike the family and work rows, this field has no default. It stays null until init or
     * setOperation runs.
     */
    private String operation;

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * 填充发病日期文字
     */
    public void init() {
        // The text is built from whatever beginDate holds at call time, so a later setBeginDate
        // leaves beginDateStr stale until init runs again.
        setBeginDateStr(DateUtil.getDateYYYYMMDD_java(beginDate));
        // 未审批才可以编辑
        setOperation(TextUtils.isEmpty(checkUserSignatureImg) ? "编辑" : "详情");
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getDispose() {
        return dispose;
    }

    public void setDispose(String dispose) {
        this.dispose = dispose;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
