/*
 * Carries one disinfection detail record between layers as a serializable bean: an id, rinse and
 * disinfect type strings, begin and end dates held as Long values, and a reminder description.
 * Each field has a plain getter and setter with no validation or defaults, so every field stays
 * null until a caller sets it.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

/**
 * Title: UpOperatorSignatureImgByIdPackDisinfectDetailJoin<br/>
 * Description: UpOperatorSignatureImgByIdPackDisinfectDetailJoin<br/>
 * 
 */
public class UpOperatorSignatureImgByIdPackDisinfectDetailJoin implements Serializable {
    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long id;// 主键id
    private String rinseType;// 清洗类型
    private String disinfectType;// 消毒类型
    /**
     * Held as a Long rather than a date type, so the unit is whatever the producing caller uses;
     * beginDate and endDate are never checked against each other here.
     */
    private Long beginDate;// 开始日期
    private Long endDate;// 结束日期
    private String remindDescription;// 提醒描述

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRinseType() {
        return this.rinseType;
    }

    public void setRinseType(String rinseType) {
        this.rinseType = rinseType;
    }

    public String getDisinfectType() {
        return this.disinfectType;
    }

    public void setDisinfectType(String disinfectType) {
        this.disinfectType = disinfectType;
    }

    public Long getBeginDate() {
        return this.beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getRemindDescription() {
        return this.remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }

    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}
