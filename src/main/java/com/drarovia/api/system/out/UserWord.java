/*
 * Holds one work-history row: company, position, description, leave cause, an image field, a sort
 * value and an operation label that starts as the delete action text. Start and end dates are kept
 * as Long values, each with its own text form. init fills both text forms from the Long dates, so
 * it must run after those are set and before the text is shown, and running it again refreshes
 * them.
 */
package com.drarovia.api.system.out;

import com.base.tools.common.DateUtil;

public class UserWord {
    private int sort;
    /**
     * This field is worked out by init from beginDate. A value set here directly is overwritten
     * the next time init runs, and the same holds for endDateStr.
     */
    private String beginDateStr;
    private String companyName;
    private String decription;
    private String endDateStr;
    private String leaveCause;
    private String leaveImg;
    private String position;
    /**
     * Defaults to the delete label, as in the family row, and init never changes it.
     */
    private String operation = "删除";
    private Long id;
    private Long beginDate;//开始日期
    private Long endDate;//结束日期

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getLeaveCause() {
        return leaveCause;
    }

    public void setLeaveCause(String leaveCause) {
        this.leaveCause = leaveCause;
    }

    public String getLeaveImg() {
        return leaveImg;
    }

    public void setLeaveImg(String leaveImg) {
        this.leaveImg = leaveImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * 填充开始和结束日期文字
     */
    public void init() {
        // Each date is formatted on its own. A row with a start but no end date still gets its
        // start text, and the end text is whatever DateUtil returns for the unset value.
        setBeginDateStr(DateUtil.getDateYYYYMMDD_java(beginDate));
        setEndDateStr(DateUtil.getDateYYYYMMDD_java(endDate));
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

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
}
