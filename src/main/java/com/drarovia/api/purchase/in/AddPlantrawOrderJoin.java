/*
 * Carries the input for creating a plantraw order, in the same shape as the pack order input but
 * with plantraw apply and detail ids and plantraw detail objects. Every field is an object type
 * with no default, so anything the caller omits reads back as null. Getters and setters only store
 * and return references, with no validation, copying or derived values.
 */
package com.drarovia.api.purchase.in;

import java.util.List;

public class AddPlantrawOrderJoin {
    /**
     * The detail list is stored by reference. Mutating the list after calling the setter changes
     * what the getter returns.
     */
    private List<AddPlantrawOrderDetailJoin> addPlantrawOrderDetailJoins;
    private String address;
    private String fax;
    private String linkman;
    private String linkmanphone;
    private String phone;
    private Long planDate;
    /**
     * Holds apply detail ids and apply ids side by side. The class enforces no count or membership
     * relation between the two lists, or between them and the detail objects above.
     */
    private List<Long> plantrawApplyDetailIds;
    private List<Long> plantrawApplyIds;
    private String signatureImg;
    private String supplierCode;
    /**
     * supplierId, supplierCode and supplierName are set independently, and nothing here checks
     * that they describe the same supplier.
     */
    private Long supplierId;
    private String supplierName;

    public List<AddPlantrawOrderDetailJoin> getAddPlantrawOrderDetailJoins() {
        return addPlantrawOrderDetailJoins;
    }

    public void setAddPlantrawOrderDetailJoins(List<AddPlantrawOrderDetailJoin> addPlantrawOrderDetailJoins) {
        this.addPlantrawOrderDetailJoins = addPlantrawOrderDetailJoins;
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

    public List<Long> getPlantrawApplyDetailIds() {
        return plantrawApplyDetailIds;
    }

    public void setPlantrawApplyDetailIds(List<Long> plantrawApplyDetailIds) {
        this.plantrawApplyDetailIds = plantrawApplyDetailIds;
    }

    public List<Long> getPlantrawApplyIds() {
        return plantrawApplyIds;
    }

    public void setPlantrawApplyIds(List<Long> plantrawApplyIds) {
        this.plantrawApplyIds = plantrawApplyIds;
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
