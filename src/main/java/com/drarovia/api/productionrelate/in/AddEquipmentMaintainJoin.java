/*
 * Carries the input for adding maintenance to one piece of equipment: its id, a list of
 * CompanyMaintainItem entries, a remark and a signature image string, each stored as given.
 */
package com.drarovia.api.productionrelate.in;

import com.drarovia.api.productionrelate.out.CompanyMaintainItem;

import java.util.List;

public class AddEquipmentMaintainJoin {
    /**
     * Uses the same element type that CompanyMaintainItemListBean holds, so a list read from one
     * can be passed to the other.
     */
    private List<CompanyMaintainItem> addEquipmentMaintainDetailJoins;
    /**
     * Primitive long, so an id that was never set reads as 0, not null.
     */
    private long equipmentId;
    private String remark;
    private String signatureImg;

    public List<CompanyMaintainItem> getAddEquipmentMaintainDetailJoins() {
        return addEquipmentMaintainDetailJoins;
    }

    public void setAddEquipmentMaintainDetailJoins(List<CompanyMaintainItem> addEquipmentMaintainDetailJoins) {
        this.addEquipmentMaintainDetailJoins = addEquipmentMaintainDetailJoins;
    }

    public long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }
}
