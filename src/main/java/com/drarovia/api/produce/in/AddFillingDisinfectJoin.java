/*
 * Carries one disinfection entry for a filling record: whether the operator or the reviewer
 * disinfected (by type), the linked filling record id, the equipment and utensil contents, and an
 * optional signature string. It has plain getters and setters and no checks.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

/**
 * @dec 填充返回实体类
 */
public class AddFillingDisinfectJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 0:操作人消毒
     * 1:复核人消毒
     */
    private Integer type;
    /**
     *关联填充管理表中id
     */
    private Long fillingInfoId;
    /**
     *设备消毒人消毒内容(如果是复核人此参数必传)
     */
    private String equipment;
    /**
     *器具消毒人消毒内容(如果是复核人此参数必传)
     */
    private String workbench;
    /**
     *操作人/复核人签名-base64(签名不必填)
     */
    private String operateSignatureImg;

    /**
     * Only 0 and 1 are described for the type, but the setter accepts any Integer or null. Nothing
     * here requires equipment and workbench to be set when the type is 1, so that rule must be
     * enforced by callers.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getFillingInfoId() {
        return fillingInfoId;
    }

    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getWorkbench() {
        return workbench;
    }

    public void setWorkbench(String workbench) {
        this.workbench = workbench;
    }

    public String getOperateSignatureImg() {
        return operateSignatureImg;
    }

    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
