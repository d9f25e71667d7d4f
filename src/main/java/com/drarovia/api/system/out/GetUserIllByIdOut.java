/*
 * Holds one illness record for a user. It includes illness images, a certificate PDF, a
 * description, how the illness was handled, and signature images and dates from the recording and
 * checking users. Only the onset date gets a text form: init formats beginDate through
 * DateUtil.getDateYYYYMMDD_java into beginDateStr, which stays null until init runs.
 */
package com.drarovia.api.system.out;

import com.base.tools.common.DateUtil;

import java.util.List;

public class GetUserIllByIdOut {
    /**
     * Not initialized here, so callers must handle null as well as an empty list.
     */
    private List<UserIllImg> userIllImgs;
    /**
     * Derived by init; setting beginDate afterwards does not update it until init is called again.
     */
    private String beginDateStr;
    private String certificatePdf;
    private String checkUserSignatureImg;
    private String decription;
    /**
     * Both signature dates stay raw Long values, and init does not format them.
     */
    private Long recordUserSignatureDate;
    private String recordUserSignatureImg;
    private Long checkUserSignatureDate;
    private String dispose;
    private Long beginDate;//发病日期

    public List<UserIllImg> getUserIllImgs() {
        return userIllImgs;
    }

    public void setUserIllImgs(List<UserIllImg> userIllImgs) {
        this.userIllImgs = userIllImgs;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public String getCertificatePdf() {
        return certificatePdf;
    }

    public void setCertificatePdf(String certificatePdf) {
        this.certificatePdf = certificatePdf;
    }

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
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

    public Long getCheckUserSignatureDate() {
        return checkUserSignatureDate;
    }

    public void setCheckUserSignatureDate(Long checkUserSignatureDate) {
        this.checkUserSignatureDate = checkUserSignatureDate;
    }

    public String getDispose() {
        return dispose;
    }

    public void setDispose(String dispose) {
        this.dispose = dispose;
    }

    /**
     * 填充发病日期文字
     */
    public void init() {
        // Converts only the onset date, so call it after beginDate is set; otherwise the text
        // reflects the old or null value.
        setBeginDateStr(DateUtil.getDateYYYYMMDD_java(beginDate));
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }
}
