/*
 * Carries the input fields that link a pack to a supplier: the pack id, the supplier's id, code,
 * name and type, a merchant type, a price and contact details. Every field is a nullable boxed or
 * String value. Nothing here checks that the supplier id, code and name describe the same
 * supplier.
 */
package com.drarovia.api.sale.in;

public class AddBasicPackSupplierRelJoin {
    private String linkman;
    private String linkmanphone;
    /**
     * A numeric code kept separate from supplierType; neither is restricted here.
     */
    private Integer merchantType;
    private Long packId;
    /**
     * Held as a Long, not a BigDecimal, so it can only store whole units of whatever scale the
     * caller uses.
     */
    private Long price;
    private String supplierCode;
    /**
     * Sent together with supplierCode and supplierName, which this class does not check against
     * it.
     */
    private Long supplierId;
    private String supplierName;
    private Integer supplierType;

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

    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public Long getPackId() {
        return packId;
    }

    public void setPackId(Long packId) {
        this.packId = packId;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Integer getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
    }
}
