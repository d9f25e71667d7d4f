/*
 * Carries the input for creating a pack order as a plain mutable bean. It holds supplier identity
 * and contact fields, a plan date, a signature image string, the pack apply ids and apply detail
 * ids it draws from, and the per-line detail objects. No method checks or transforms anything:
 * each getter returns exactly what its setter last stored, and every field stays null until it is
 * set.
 */
package com.drarovia.api.purchase.in;

import java.util.List;

public class AddPackOrderJoin {
    /**
     * The setter keeps the caller's list itself and the getter hands back that same list, so later
     * changes made through either side show up here.
     */
    private List<AddPackOrderDetailJoin> addPackOrderDetailJoins;
    private String address;
    private String fax;
    private String linkman;
    private String linkmanphone;
    /**
     * Apply detail ids and apply ids are two separate lists. Nothing here ties their lengths or
     * contents together, so any pairing between them must be kept by the code that fills or reads
     * them.
     */
    private List<Long> packApplyDetailIds;
    private List<Long> packApplyIds;
    private String phone;
    /**
     * Boxed Long, so an unset plan date reads as null rather than zero.
     */
    private Long planDate;
    private String signatureImg;
    private String supplierCode;
    private Long supplierId;
    private String supplierName;

    public List<AddPackOrderDetailJoin> getAddPackOrderDetailJoins() {
        return addPackOrderDetailJoins;
    }

    public void setAddPackOrderDetailJoins(List<AddPackOrderDetailJoin> addPackOrderDetailJoins) {
        this.addPackOrderDetailJoins = addPackOrderDetailJoins;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public List<Long> getPackApplyDetailIds() {
        return packApplyDetailIds;
    }

    public void setPackApplyDetailIds(List<Long> packApplyDetailIds) {
        this.packApplyDetailIds = packApplyDetailIds;
    }

    public List<Long> getPackApplyIds() {
        return packApplyIds;
    }

    public void setPackApplyIds(List<Long> packApplyIds) {
        this.packApplyIds = packApplyIds;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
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
}
