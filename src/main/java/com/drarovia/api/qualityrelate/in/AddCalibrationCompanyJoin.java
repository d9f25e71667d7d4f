/*
 * Carries the input fields for saving a calibration company: name, address, company and contact
 * phones, a contact name, and a certificate image with its validity date. Every field is a
 * nullable reference type with a plain getter and setter. No validation or defaults are applied
 * here, so whatever the caller sends, including nulls, passes through unchanged.
 */
package com.drarovia.api.qualityrelate.in;

public class AddCalibrationCompanyJoin {
    /**
     * Kept as a plain String; this class does not constrain its form or length.
     */
    private String companyCertificateImg;
    private String address;
    /**
     * A Long like the other date fields in these classes; no unit or range is enforced here.
     */
    private Long companyCertificateValidDate;
    private String companyPhone;
    /**
     * Boxed Long, so it may be null when the caller leaves it out.
     */
    private Long id;
    private String linkman;
    /**
     * Held next to companyPhone as a separate value, with no check that either is present.
     */
    private String linkmanphone;
    private String name;

    public String getCompanyCertificateImg() {
        return companyCertificateImg;
    }

    public void setCompanyCertificateImg(String companyCertificateImg) {
        this.companyCertificateImg = companyCertificateImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getCompanyCertificateValidDate() {
        return companyCertificateValidDate;
    }

    public void setCompanyCertificateValidDate(Long companyCertificateValidDate) {
        this.companyCertificateValidDate = companyCertificateValidDate;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
