/*
 * Holds one illness image record: its id, the illness id it belongs to, the image string, a
 * creation time and a company id. The accessors come first and the fields last, and every field is
 * a nullable wrapper with no checks.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;

public class UserIllImg implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getIllId() {
        return illId;
    }
    public void setIllId(Long illId) {
        this.illId = illId;
    }
    public String getCertificateImg() {
        return certificateImg;
    }
    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }
    public Long getCreateDate() {
        return createDate;
    }
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
    public Long getCompanyId() {
        return companyId;
    }
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * These are Long wrappers rather than primitives, so an unset id reads as null, not 0.
     */
    private Long id;
    private Long illId;
    private String certificateImg;
    private Long createDate;
    private Long companyId;
}
