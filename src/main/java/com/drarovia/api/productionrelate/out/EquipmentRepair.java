/*
 * Carries one production-step equipment repair record: urgency, loosen-day count, fault and cause
 * text, review status, decision time, task code and company. Several values are held twice, as a
 * raw value and as a display string (urgency, days, create and decide dates). Each pair has
 * independent setters, so whatever fills the raw value must also fill its text form. A nested
 * Equipment object sits beside equipmentId and is likewise set on its own.
 */
package com.drarovia.api.productionrelate.out;

import java.io.Serializable;

/**
 * 生产环节机具维修
 */
public class EquipmentRepair implements Serializable {

    //主键id
    private Long id;
    //机具id
    private Long equipmentId;
    //紧急程度
    private Integer urgencyStatus;
    //可松动天数
    private Integer looseDay;
    //创建时间
    private Long createDate;
    //故障描述
    private String faultDescription;
    //故障原因分析和处理意见
    private String causeDescription;
    /**
     * Free text stored as given, next to the fault and cause descriptions; no accessor checks it.
     */
    private String lastDescription;
    //审核状态
    private Integer checkStatus;
    //确定时间
    private Long decideDate;
    //流程code
    private String taskCode;
    //companyId企业id
    private Long companyId;
    //紧急程度文字
    private String urgencyStatusStr;
    //可松动天数
    private String looseDayStr;
    //创建时间
    private String createDateStr;
    //确定时间
    private String decideDateStr;
    /**
     * Holds the same text on every instance and is final with no getter or setter here, so it can
     * only be read inside the class or through reflection.
     */
    private final String operation = "详情";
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

    public Integer getUrgencyStatus() {
        return urgencyStatus;
    }

    public void setUrgencyStatus(Integer urgencyStatus) {
        this.urgencyStatus = urgencyStatus;
    }

    public Integer getLooseDay() {
        return looseDay;
    }

    public void setLooseDay(Integer looseDay) {
        this.looseDay = looseDay;
    }

    public Long getCreateDate() {
        return createDate;
    }

    /**
     * createDate and createDateStr are independent: changing this Long leaves the older formatted
     * date in createDateStr until that string is set too.
     */
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public String getCauseDescription() {
        return causeDescription;
    }

    public void setCauseDescription(String causeDescription) {
        this.causeDescription = causeDescription;
    }

    public String getLastDescription() {
        return lastDescription;
    }

    public void setLastDescription(String lastDescription) {
        this.lastDescription = lastDescription;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    /**
     * decideDate is a Long passed through unchanged; its unit is whatever the caller uses, and
     * decideDateStr is not updated from it.
     */
    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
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

    public String getUrgencyStatusStr() {
        return urgencyStatusStr;
    }

    /**
     * Text for urgencyStatus is supplied by the caller; nothing here maps a status number to this
     * string.
     */
    public void setUrgencyStatusStr(String urgencyStatusStr) {
        this.urgencyStatusStr = urgencyStatusStr;
    }

    public String getLooseDayStr() {
        return looseDayStr;
    }

    public void setLooseDayStr(String looseDayStr) {
        this.looseDayStr = looseDayStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getDecideDateStr() {
        return decideDateStr;
    }

    public void setDecideDateStr(String decideDateStr) {
        this.decideDateStr = decideDateStr;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }
}
