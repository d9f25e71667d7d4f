/*
 * Represents one health certificate row in a user's list. It holds a certificate image, a health
 * code, signature images and dates for the recording and checking users, an expired flag, a sort
 * position, and begin and end dates as Long values. beginDateStr and endDateStr stay null until
 * init formats both dates through DateUtil.getDateYYYYMMDD_java; the signature dates are never
 * formatted here. operation starts with the fixed details label, so each row shows it without
 * extra setup.
 */
package com.drarovia.api.system.out;

import com.base.tools.common.DateUtil;

public class GetUserHealthByUserIdItemOut {
    private String certificateImg;
    private String checkUserSignatureImg;
    /**
     * An Integer flag carried as it was set; this class never derives it from endDate.
     */
    private Integer expired;
    private String beginDateStr;
    /**
     * Kept as a raw Long, and no text form is derived for it in this class.
     */
    private Long checkUserSignatureDate;
    private String endDateStr;
    private String healthCode;
    private Long recordUserSignatureDate;
    private String recordUserSignatureImg;
    /**
     * A primitive int, so it defaults to 0 rather than null when never set.
     */
    private int sort;
    private Long id;
    private Long beginDate;//发放日期
    private Long endDate;//失效日期
    /**
     * Preset to the details label for every new instance; setOperation can replace it for a row.
     */
    private String operation = "详情";

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    public Integer getExpired() {
        return expired;
    }

    public void setExpired(Integer expired) {
        this.expired = expired;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public Long getCheckUserSignatureDate() {
        return checkUserSignatureDate;
    }

    public void setCheckUserSignatureDate(Long checkUserSignatureDate) {
        this.checkUserSignatureDate = checkUserSignatureDate;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public Long getRecordUserSignatureDate() {
        return recordUserSignatureDate;
    }

    public void setRecordUserSignatureDate(Long recordUserSignatureDate) {
        this.recordUserSignatureDate = recordUserSignatureDate;
    }

    public String getRecordUserSignatureImg() {
        return recordUserSignatureImg;
    }

    public void setRecordUserSignatureImg(String recordUserSignatureImg) {
        this.recordUserSignatureImg = recordUserSignatureImg;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * 填充发放和失效日期文字
     */
    public void init() {
        // Both conversions run together, so calling init again after changing either date
        // refreshes both strings.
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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
