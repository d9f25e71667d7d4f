/*
 * Mutable holder that pairs a confectInfoId with one equipment's id, code, name and weight. All
 * five fields start as null, and the accessors neither check nor convert them.
 */
package com.drarovia.api.productionrelate.in;

import java.math.BigDecimal;

public class UpEquimentByConfectInfoIdJoin {
    /**
     * Separate from equipmentId; nothing here checks that the two ids belong together.
     */
    private Long confectInfoId;
    private String equipmentCode;
    private Long equipmentId;
    private String equipmentName;
    /**
     * BigDecimal weight whose scale is kept as set, so 2.5 and 2.50 are equal by compareTo but not
     * by equals.
     */
    private BigDecimal equipmentWeight;

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public BigDecimal getEquipmentWeight() {
        return equipmentWeight;
    }

    public void setEquipmentWeight(BigDecimal equipmentWeight) {
        this.equipmentWeight = equipmentWeight;
    }
}
