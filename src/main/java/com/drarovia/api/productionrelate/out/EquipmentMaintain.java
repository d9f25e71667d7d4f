/*
 * Output record of one maintenance entry for a piece of equipment. It holds creation and signature
 * times as Long values, a signature image string, a user name, a remark, the nested Equipment and
 * its equipmentId, the list of EquipmentMaintainDetail rows, and an operation label preset to 详情.
 * Both equipment and equipmentId are stored, and nothing here keeps them in step.
 */
package com.drarovia.api.productionrelate.out;

import java.util.List;

public class EquipmentMaintain {
    private String remark;
    /**
     * createDate and createDateStr are set separately, and this class does no formatting from the
     * Long to the text. A caller that sets only one of them leaves the other null.
     */
    private Long createDate;
    private Equipment equipment;
    /**
     * Stored and returned as the same list object, not a copy.
     */
    private List<EquipmentMaintainDetail> equipmentMaintainDetails;
    private Long id;
    private Long signatureDate;
    private String signatureImg;
    private String userName;
    private String createDateStr;
    private Long equipmentId;
    /**
     * Each new instance starts with 详情 until setOperation changes it.
     */
    private String operation = "详情";

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    public List<EquipmentMaintainDetail> getEquipmentMaintainDetails() {
        return equipmentMaintainDetails;
    }

    public void setEquipmentMaintainDetails(List<EquipmentMaintainDetail> equipmentMaintainDetails) {
        this.equipmentMaintainDetails = equipmentMaintainDetails;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSignatureDate() {
        return signatureDate;
    }

    public void setSignatureDate(Long signatureDate) {
        this.signatureDate = signatureDate;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
