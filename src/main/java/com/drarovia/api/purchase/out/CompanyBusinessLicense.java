/*
 * Holds a company's license details: type code, certificate valid date, address and name. Every
 * field is an object type, so any of them may be null.
 */
package com.drarovia.api.purchase.out;

public class CompanyBusinessLicense {
    private Integer type;
    /**
     * Boxed Long, so an unknown valid date is null rather than zero.
     */
    private Long companyCertificateValidDate;
    private String address;
    private String name;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCompanyCertificateValidDate() {
        return companyCertificateValidDate;
    }

    public void setCompanyCertificateValidDate(Long companyCertificateValidDate) {
        this.companyCertificateValidDate = companyCertificateValidDate;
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
}
