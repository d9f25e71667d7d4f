/*
 * Carries one request's values: a filling info id, a process string, a signature image string, and
 * a user id and name. It holds values only, so the code receiving it must check that the ids are
 * non-null and that userName agrees with userId.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

public class AddFillingManhourJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long fillingInfoId;
    private String process;
    private String signatureImg;
    /**
     * A Long wrapper, so it can be null when the request omits it.
     */
    private Long userId;
    private String userName;

    public Long getFillingInfoId() {
        return fillingInfoId;
    }

    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
