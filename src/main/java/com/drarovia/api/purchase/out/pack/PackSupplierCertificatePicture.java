/*
 * Holds a single certificate image entry with pass-through accessors. PackSupplierCertificate
 * keeps a list of these. Each entry also carries packSupplierCertificateId and companyId as Long
 * values, so it can be stored or queried on its own.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PackSupplierCertificatePicture implements Serializable {

    private Long id;

    private Long packSupplierCertificateId;

    private String certificateImg;

    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackSupplierCertificateId() {
        return packSupplierCertificateId;
    }

    public void setPackSupplierCertificateId(Long packSupplierCertificateId) {
        this.packSupplierCertificateId = packSupplierCertificateId;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
