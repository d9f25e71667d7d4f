/*
 * Serializable data holder for one disinfection detail row. It combines the pack's code, name,
 * specification and unit with rinse and disinfect settings, a quantity, a begin/end pair and a
 * reminder text. It has no logic: every value is stored and returned exactly as given.
 * GetAllPackDisinfectDetailByPackReceiveIdOut carries a list of these rows.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class GetAllPackDisinfectDetailByPackReceiveIdEntityOut implements Serializable{
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 包材收货细单ID
     */
    private Long receiveDetailId;
    /**
     * 基础包材代码
     */
    private String basicPackCode;

    /**
     * 基础包材名称
     */
    private String basicPackName;

    /**
     * 规格型号
     */
    private String specification;

    /**
     * 单位
     */
    private String unitName;

    /**
     * 冲淋方式
     */
    private Long rinseType;
    /**
     * Display name paired with rinseType; the two are set separately and nothing here keeps them
     * in step.
     */
    private String rinseTypeName;

    /**
     * 消毒方式
     */
    private Long disinfectType;
    /**
     * Display name for disinfectType, filled independently of the type code in the same way as
     * rinseTypeName.
     */
    private String disinfectTypeName;

    /**
     * 消毒数量
     */
    private Integer disinfectQuantity;

    /**
     * 开始时间
     */
    private Long beginDate;

    /**
     * 结束时间
     */
    private Long endDate;

    /**
     * 提示内容
     */
    private String remindDescription;

    /**
     * Boxed, so it returns null when the quantity was never set; unboxing that into an int would
     * throw NullPointerException.
     */
    public Integer getDisinfectQuantity() {
        return disinfectQuantity;
    }

    public void setDisinfectQuantity(Integer disinfectQuantity) {
        this.disinfectQuantity = disinfectQuantity;
    }

    public Long getReceiveDetailId() {
        return receiveDetailId;
    }

    public void setReceiveDetailId(Long receiveDetailId) {
        this.receiveDetailId = receiveDetailId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getRinseType() {
        return rinseType;
    }

    public void setRinseType(Long rinseType) {
        this.rinseType = rinseType;
    }

    public String getRinseTypeName() {
        return rinseTypeName;
    }

    public void setRinseTypeName(String rinseTypeName) {
        this.rinseTypeName = rinseTypeName;
    }

    public Long getDisinfectType() {
        return disinfectType;
    }

    public void setDisinfectType(Long disinfectType) {
        this.disinfectType = disinfectType;
    }

    public String getDisinfectTypeName() {
        return disinfectTypeName;
    }

    public void setDisinfectTypeName(String disinfectTypeName) {
        this.disinfectTypeName = disinfectTypeName;
    }

    /**
     * beginDate and endDate are plain Long values returned without conversion or any ordering
     * check, so nothing here guarantees endDate follows beginDate.
     */
    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getRemindDescription() {
        return remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }

    /**
     * Static accessor for the serialization version constant, always 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
