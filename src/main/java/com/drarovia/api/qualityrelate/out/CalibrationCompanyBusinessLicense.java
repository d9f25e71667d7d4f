/*
 * Holds the fields of a calibration company's business licence: name, address, a numeric type and
 * the certificate validity date.
 */
package com.drarovia.api.qualityrelate.out;

public class CalibrationCompanyBusinessLicense {
    /**
     * A Long date value; no unit is enforced here.
     */
    private Long companyCertificateValidDate;
    /**
     * A numeric code that this class stores without interpreting.
     */
    private Integer type;
    private String address;
    private String name;

    public Long getCompanyCertificateValidDate() {
        return companyCertificateValidDate;
    }

    public void setCompanyCertificateValidDate(Long companyCertificateValidDate) {
        this.companyCertificateValidDate = companyCertificateValidDate;
    }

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
}
