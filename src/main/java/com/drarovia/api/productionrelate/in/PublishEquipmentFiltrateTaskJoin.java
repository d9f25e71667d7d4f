/*
 * Mutable holder of the inputs that tie a task to one equipment record by equipmentId. It carries
 * location parts (province, city, area, address, position), the factory, specification, supplier
 * name, purpose, a contact name and phone, and a remark. Every field except equipmentId is a
 * String, and all start as null. The accessors only read and write fields; none trims, validates
 * or splits the values.
 */
package com.drarovia.api.productionrelate.in;

public class PublishEquipmentFiltrateTaskJoin {
    private String address;
    private String area;
    private String city;
    /**
     * The only numeric field; as a Long wrapper it stays null until set, so unboxing a null
     * getEquipmentId result into a long throws NullPointerException.
     */
    private Long equipmentId;
    private String equipmentSpecification;
    private String factory;
    private String linkman;
    /**
     * Kept as a String, so leading zeros and symbols such as + stay exactly as given.
     */
    private String linkmanphone;
    private String position;
    private String province;
    private String purpose;
    /**
     * Free text; no length limit or content check is applied here.
     */
    private String remark;
    private String supplierName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentSpecification() {
        return equipmentSpecification;
    }

    public void setEquipmentSpecification(String equipmentSpecification) {
        this.equipmentSpecification = equipmentSpecification;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
