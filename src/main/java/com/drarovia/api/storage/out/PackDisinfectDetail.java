/*
 * Holds one detail line of a disinfection record. It points to the header through packDisinfectId
 * and to a receive-form detail through receiveDetailId. It is a plain holder with no init() and no
 * derived strings, so every getter returns exactly what was set.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class PackDisinfectDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;//主键id

    private Long packDisinfectId;

    private Long receiveDetailId;//领用明细Id

    private Integer disinfectQuantity;//消毒数量

    /**
     * Holds the type id, while rinseTypeName keeps its text. Nothing here keeps the two in step,
     * so a caller must set them together.
     */
    private Long rinseType;//冲洗类型

    private String rinseTypeName;//冲洗类型名称（存冲洗类型的值）

    /**
     * Like rinseType, this pairs with disinfectTypeName, and the class does not cross-check them.
     */
    private Long disinfectType;//消毒类型

    private String disinfectTypeName;//消毒类型名称（存消毒类型的值）

    /**
     * Nothing here checks that beginDate comes before endDate.
     */
    private Long beginDate;//消毒开始时间

    private Long endDate;//消毒结束时间

    private String remindDescription;//自定义消毒提醒概要

    private Long companyId;//公司id

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackDisinfectId() {
        return packDisinfectId;
    }

    public void setPackDisinfectId(Long packDisinfectId) {
        this.packDisinfectId = packDisinfectId;
    }

    public Long getReceiveDetailId() {
        return receiveDetailId;
    }

    public void setReceiveDetailId(Long receiveDetailId) {
        this.receiveDetailId = receiveDetailId;
    }

    public Integer getDisinfectQuantity() {
        return disinfectQuantity;
    }

    public void setDisinfectQuantity(Integer disinfectQuantity) {
        this.disinfectQuantity = disinfectQuantity;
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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * A static accessor that returns the constant 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}
