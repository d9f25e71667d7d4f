/*
 * Output record of one equipment-related task: the nested Equipment plus location parts, factory,
 * specification, supplier name, purpose, contact name and phone, a remark, a task code, an Integer
 * checkStatus and its own id. It repeats the text fields of PublishEquipmentFiltrateTaskJoin. It
 * holds the whole Equipment object instead of an equipmentId, and adds id, checkStatus and
 * taskCode. All fields start as null, and no accessor converts or checks them.
 */
package com.drarovia.api.productionrelate.out;

public class EquipmentFiltrate {
    /**
     * Held by reference: setEquipment stores the given object and getEquipment returns that same
     * object, so edits made through either side change what this record exposes.
     */
    private Equipment equipment;
    private String address;
    private String area;
    private String city;
    private String equipmentSpecification;
    private String factory;
    /**
     * Id of this record, distinct from any id inside equipment.
     */
    private Long id;
    private String linkman;
    private String linkmanphone;
    private String position;
    private String province;
    private String purpose;
    private String supplierName;
    /**
     * Integer wrapper that is null until set; test it with equals or a null check rather than by
     * unboxing or ==.
     */
    private Integer checkStatus;
    private String remark;
    /**
     * Stored as given; it is not derived from id or any other field here.
     */
    private String taskCode;

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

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

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
