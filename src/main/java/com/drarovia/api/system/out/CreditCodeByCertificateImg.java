/*
 * Carries the fields read from a certificate image: a numeric type, a name, an address, a code
 * string and a certificate date. Each field has a plain getter and setter, and nothing is checked
 * or converted.
 */
package com.drarovia.api.system.out;

public class CreditCodeByCertificateImg {
    private Integer type;
    private String address;
    private String name;
    private String code;
    /**
     * Kept as a raw Long rather than a date object, and this class never converts it.
     */
    private Long certificateDate;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(Long certificateDate) {
        this.certificateDate = certificateDate;
    }
}
