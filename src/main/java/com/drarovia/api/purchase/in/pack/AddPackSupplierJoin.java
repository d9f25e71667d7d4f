/*
 * Carries the fields for adding or editing a pack supplier: name, address, contact details,
 * company certificate image and valid date, merchant type, supplier type and id. It has the same
 * shape as the plantraw supplier input plus a supplierType code. Every field is an object type
 * left null until set, and each accessor just stores or returns the reference.
 */
package com.drarovia.api.purchase.in.pack;

public class AddPackSupplierJoin {
    private String companyCertificateImg;
    private String fax;
    private String linkman;
    private String linkmanphone;
    private String phone;
    /**
     * Integer code. Its allowed values are not checked here, and null means the caller did not
     * send one.
     */
    private Integer supplierType;
    private String address;
    /**
     * Boxed Long, so an absent valid date is null rather than zero.
     */
    private Long companyCertificateValidDate;
    /**
     * Boxed id that may be null. The class does not require it.
     */
    private Long id;
    private Integer merchantType;
    private String name;

    public String getCompanyCertificateImg() {
        return companyCertificateImg;
    }

    public void setCompanyCertificateImg(String companyCertificateImg) {
        this.companyCertificateImg = companyCertificateImg;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
