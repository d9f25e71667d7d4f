/*
 * Serializable bean describing one disinfection detail by its own id and the id of its parent
 * pack-disinfect record. It also holds begin and end dates as Long values and rinse and disinfect
 * type strings. It has only getters and setters, applies no defaults and checks no ordering
 * between the two dates.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

/**
 * Title: UpPackDisinfectDetailByIdJoin<br/>
 * Description: UpPackDisinfectDetailByIdJoin<br/>
 * 
 */
public class UpPackDisinfectDetailByIdJoin implements Serializable {
    /**
     * Kept at 1L; altering it breaks deserialization of data written with the old value.
     */
    private static final long serialVersionUID = 1L;
    private Long id;// 主键id
    /**
     * Links the detail to its parent record, but nothing in this class requires it to be set.
     */
    private Long packDisinfectId;// 外包装消毒主键id
    private Long beginDate;// 开始日期
    private Long endDate;// 结束日期
    private String rinseType;// 清洗类型
    private String disinfectType;// 消毒类型

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackDisinfectId() {
        return this.packDisinfectId;
    }

    public void setPackDisinfectId(Long packDisinfectId) {
        this.packDisinfectId = packDisinfectId;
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

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}
