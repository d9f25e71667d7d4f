/*
 * Carries one reviewer weight check for a filling record as a plain serializable bean: the
 * weighing device used (name, code and id), the record's own id, the id of the filling record it
 * belongs to, a status code for handling a failed filling, a remark, and up to nine separate
 * weight readings. Each field is private and reached only through its getter and setter. No method
 * checks, converts or relates one value to another, so any rule between fields is left to the code
 * that fills or reads the object.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @dec 填充返回实体类
 */
public class AddFillingCheckJoin implements Serializable {
    /**
     * The fixed value keeps this class's serialization identity stable across edits. Adding a
     * field still lets older streams load, with the new field left null, while removing a field or
     * changing its type can make reading older data fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 复核人重量复核设备名称
     */
    private String weighEquipmentName;
    /**
     * 复核人重量复核设备编号
     */
    private String weighEquipmentCode;
    /**
     * 复核人重量复核设备id
     */
    private Long weighEquipmentId;
    /**
     *id
     */
    private Long id;
    /**
     *关联填充管理表中id
     */
    private Long fillingInfoId;

    /**
     *填充不合格时处理方式
     */
    private Integer status;

    /**
     *填充人备注
     */
    private String remark;

    /**
     *复核人1号重量
     */
    private BigDecimal oneWeight;
    /**
     *复核人2号重量
     */
    private BigDecimal twoWeight;
    /**
     *复核人3号重量
     */
    private BigDecimal threeWeight;
    /**
     *复核人4号重量
     */
    private BigDecimal fourWeight;
    /**
     *复核人5号重量
     */
    private BigDecimal fiveWeight;
    /**
     *复核人6号重量
     */
    private BigDecimal sixWeight;
    /**
     *复核人7号重量
     */
    private BigDecimal sevenWeight;
    /**
     *复核人8号重量
     */
    private BigDecimal eightWeight;
    /**
     *复核人9号重量
     */
    private BigDecimal nineWeight;

    public String getWeighEquipmentCode() {
        return weighEquipmentCode;
    }

    public void setWeighEquipmentCode(String weighEquipmentCode) {
        this.weighEquipmentCode = weighEquipmentCode;
    }

    public String getWeighEquipmentName() {
        return weighEquipmentName;
    }

    public void setWeighEquipmentName(String weighEquipmentName) {
        this.weighEquipmentName = weighEquipmentName;
    }

    /**
     * The device id, code and name are three independent fields, and nothing here keeps them
     * describing the same device, so a caller that changes one must set the others too.
     */
    public Long getWeighEquipmentId() {
        return weighEquipmentId;
    }

    public void setWeighEquipmentId(Long weighEquipmentId) {
        this.weighEquipmentId = weighEquipmentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFillingInfoId() {
        return fillingInfoId;
    }

    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }

    /**
     * The status is an Integer whose codes are not defined in this class, and any value, including
     * null, is stored as given.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The nine readings are separate nullable fields rather than a collection, so a reader that
     * totals them must skip unset slots. For readings 1.20 and 1.30 with the rest unset, 1.20 add
     * 1.30 gives 2.50, but passing the null third slot to BigDecimal.add throws
     * NullPointerException.
     */
    public BigDecimal getOneWeight() {
        return oneWeight;
    }

    public void setOneWeight(BigDecimal oneWeight) {
        this.oneWeight = oneWeight;
    }

    public BigDecimal getTwoWeight() {
        return twoWeight;
    }

    public void setTwoWeight(BigDecimal twoWeight) {
        this.twoWeight = twoWeight;
    }

    public BigDecimal getThreeWeight() {
        return threeWeight;
    }

    public void setThreeWeight(BigDecimal threeWeight) {
        this.threeWeight = threeWeight;
    }

    public BigDecimal getFourWeight() {
        return fourWeight;
    }

    public void setFourWeight(BigDecimal fourWeight) {
        this.fourWeight = fourWeight;
    }

    public BigDecimal getFiveWeight() {
        return fiveWeight;
    }

    public void setFiveWeight(BigDecimal fiveWeight) {
        this.fiveWeight = fiveWeight;
    }

    public BigDecimal getSixWeight() {
        return sixWeight;
    }

    public void setSixWeight(BigDecimal sixWeight) {
        this.sixWeight = sixWeight;
    }

    public BigDecimal getSevenWeight() {
        return sevenWeight;
    }

    public void setSevenWeight(BigDecimal sevenWeight) {
        this.sevenWeight = sevenWeight;
    }

    public BigDecimal getEightWeight() {
        return eightWeight;
    }

    public void setEightWeight(BigDecimal eightWeight) {
        this.eightWeight = eightWeight;
    }

    public BigDecimal getNineWeight() {
        return nineWeight;
    }

    public void setNineWeight(BigDecimal nineWeight) {
        this.nineWeight = nineWeight;
    }

    /**
     * Because this accessor is static, JavaBeans introspection does not treat it as a property, so
     * it does not show up beside the instance fields.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
