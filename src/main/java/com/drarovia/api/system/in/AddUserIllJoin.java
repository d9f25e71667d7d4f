/*
 * An input bean for an illness record linked to a user by userId, with a start date, a description
 * and a signature image. The description property is spelled decription in both the field and its
 * accessors, so under JavaBeans naming the property is "decription" and callers must use that
 * spelling.
 */
package com.drarovia.api.system.in;

public class AddUserIllJoin {
    private Long beginDate;
    private String decription;
    private String recordUserSignatureImg;
    private Long userId;

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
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
