/*
 * Holds the inputs for publishing a half-product rework task: a target id, the rework reason, a
 * start and end time, and a signature image. All values are plain stored fields.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class PublishHalfReworkTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 接收单详情id
     */
    private Long halfStorageId;
    /**
     * 返工原因
     */
    private String reason;
    /**
     * 开始时间
     */
    private Long beginDate;

    /**
     * 结束时间
     */
    private Long endDate;
    /**
     * 无需审批签名
     */
    private String signatureImg;

    public Long getHalfStorageId() {
        return halfStorageId;
    }

    public void setHalfStorageId(Long halfStorageId) {
        this.halfStorageId = halfStorageId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Times are held as Long numbers, not date types, so their unit is fixed by whoever fills
     * them. No check here ensures begin comes before end.
     */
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

    /**
     * Signature string, stored as given with no format check.
     */
    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
