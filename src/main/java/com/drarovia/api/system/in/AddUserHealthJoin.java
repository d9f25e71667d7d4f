/*
 * An input bean for a user's health record keyed by userId. It carries a healthCode, a certificate
 * image with begin and end dates, and a signature image with its own date. The fields are
 * independent and nullable, and nothing here checks the order of beginDate and endDate.
 */
package com.drarovia.api.system.in;

public class AddUserHealthJoin {
    private String certificateImg;
    private Long endDate;
    private Long beginDate;
    private String healthCode;
    /**
     * The signature date and signature image are set separately, so one can be present while the
     * other is null.
     */
    private Long recordUserSignatureDate;
    private String recordUserSignatureImg;
    /**
     * A boxed Long, so an unset owner is null rather than 0.
     */
    private Long userId;

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
