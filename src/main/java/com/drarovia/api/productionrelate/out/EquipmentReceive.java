/*
 * Holds one equipment-receive record of a production step as a plain serializable bean. It stores
 * an equipment reference, three signed stages (initial receipt, installation, initial check), each
 * with a remark or signature image and a time, plus review status, task code and company id. Every
 * field is a nullable wrapper with its own accessor pair, and there is no validation or derived
 * value. equipmentId and the nested Equipment object are stored separately, so nothing here keeps
 * them consistent.
 */
package com.drarovia.api.productionrelate.out;

import java.io.Serializable;

/**
 * 生产环节机具领用
 */
public class EquipmentReceive implements Serializable {
    //主键id
    private Long id;
    //机具id
    private Long equipmentId;
    //初步验收签收的反馈
    private String initialReceiveRemark;
    //初步验收签字图片
    private String initialSignatureImg;
    //初步验收签字时间
    private Long initialSignatureDate;
    //安装验收签收的反馈
    private String installRemark;
    //安装验收签字图片
    private String installSignatureImg;
    //安装验收签字时间
    private Long installSignatureDate;
    //初检签字图片
    private String initialCheckSignatureImg;
    //初检签字时间
    private Long initialCheckSignatureDate;
    /**
     * Integer code with no meaning assigned in this class; any value, null included, is stored and
     * returned unchanged.
     */
    private Integer cultivateClass;
    //审核状态
    private Integer checkStatus;
    //生产订单code
    private String taskCode;
    //companyId企业id
    private Long companyId;
    //机具信息
    private Equipment equipment;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getInitialReceiveRemark() {
        return initialReceiveRemark;
    }

    public void setInitialReceiveRemark(String initialReceiveRemark) {
        this.initialReceiveRemark = initialReceiveRemark;
    }

    public String getInitialSignatureImg() {
        return initialSignatureImg;
    }

    public void setInitialSignatureImg(String initialSignatureImg) {
        this.initialSignatureImg = initialSignatureImg;
    }

    /**
     * Signature times are Long values passed through as given; their unit and epoch are fixed by
     * whoever sets them, not here.
     */
    public Long getInitialSignatureDate() {
        return initialSignatureDate;
    }

    public void setInitialSignatureDate(Long initialSignatureDate) {
        this.initialSignatureDate = initialSignatureDate;
    }

    /**
     * The initial-check pair is a third signature stage, separate from the initial receipt, with
     * its own image and time.
     */
    public String getInitialCheckSignatureImg() {
        return initialCheckSignatureImg;
    }

    public void setInitialCheckSignatureImg(String initialCheckSignatureImg) {
        this.initialCheckSignatureImg = initialCheckSignatureImg;
    }

    public Long getInitialCheckSignatureDate() {
        return initialCheckSignatureDate;
    }

    public void setInitialCheckSignatureDate(Long initialCheckSignatureDate) {
        this.initialCheckSignatureDate = initialCheckSignatureDate;
    }

    public String getInstallRemark() {
        return installRemark;
    }

    public void setInstallRemark(String installRemark) {
        this.installRemark = installRemark;
    }

    public String getInstallSignatureImg() {
        return installSignatureImg;
    }

    public void setInstallSignatureImg(String installSignatureImg) {
        this.installSignatureImg = installSignatureImg;
    }

    public Long getInstallSignatureDate() {
        return installSignatureDate;
    }

    public void setInstallSignatureDate(Long installSignatureDate) {
        this.installSignatureDate = installSignatureDate;
    }

    public Integer getCultivateClass() {
        return cultivateClass;
    }

    public void setCultivateClass(Integer cultivateClass) {
        this.cultivateClass = cultivateClass;
    }

    /**
     * Review status is a bare Integer; no range is checked, so null or any number is accepted.
     */
    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    /**
     * Replaces only the nested Equipment reference; equipmentId keeps its old value, so code that
     * relies on both must set them together.
     */
    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }
}
