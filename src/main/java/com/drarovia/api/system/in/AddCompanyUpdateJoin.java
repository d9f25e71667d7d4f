/*
 * An input bean carrying editable company details. It has the same contact, certificate image,
 * code, name, addr, address-part and coordinate fields as AddCompanyJoin, but not logoImg,
 * verifyCode, password, againPassword or certificateDate. Accessors pass references straight
 * through without validation, and every field is a nullable object type, so an unset field stays
 * null instead of becoming an empty string or zero.
 */
package com.drarovia.api.system.in;

import java.math.BigDecimal;

public class AddCompanyUpdateJoin {
    private String certificateImg;
    private String linkmanidentity;
    private String linkmanemail;
    private String linkmanphone;
    private String addr;
    private String code;
    private String name;
    private String linkman;
    /**
     * BigDecimal keeps the coordinate digits exact, so 121.4737 stays 121.4737 rather than being
     * rounded to a binary double. The value is null when unset.
     */
    private BigDecimal latitude;
    private BigDecimal longitude;
    /**
     * The province through town fields split up the address that addr also carries as one string.
     * Both forms are stored independently and are never reconciled here.
     */
    private String province;
    private String city;
    private String district;
    private String street;
    private String town;

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public String getLinkmanidentity() {
        return linkmanidentity;
    }

    public void setLinkmanidentity(String linkmanidentity) {
        this.linkmanidentity = linkmanidentity;
    }

    public String getLinkmanemail() {
        return linkmanemail;
    }

    public void setLinkmanemail(String linkmanemail) {
        this.linkmanemail = linkmanemail;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
