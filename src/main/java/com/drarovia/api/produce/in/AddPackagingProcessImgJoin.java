/*
 * Holds one signature for a packaging process template: an image string and the time it was made,
 * in epoch milliseconds.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

/**
 * @dec 包装流程模版关联签名
 */
public class AddPackagingProcessImgJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *操作人/复核人签名-base64
     */
    private String signatureImg;

    /**
     *时间（时间戳）毫秒值
     */
    private Long signatureDate;

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }
    /**
     * The time counts milliseconds since the Unix epoch, so 60000 means one minute past it. Null
     * means no time was sent.
     */
    public Long getSignatureDate() {
        return signatureDate;
    }

    public void setSignatureDate(Long signatureDate) {
        this.signatureDate = signatureDate;
    }
}
