/*
 * One row of a packing material disinfection request. It names the receiving detail it refers to,
 * how many items are washed, the rinse and disinfection type ids with their names, begin and
 * expected end timestamps, and a reminder text for when disinfection finishes.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddPackDisinfectDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 收货明细id
     */

    private Long receiveDetailId;

    /**
     * 洗瓶数量
     */
    private Integer disinfectQuantity;

    /**
     * 冲瓶类型
     */

    private Long rinseType;

    /**
     * 冲瓶类型名称
     */

    private String rinseTypeName;

    /**
     * 消毒方式
     */

    private Long disinfectType;

    /**
     * 消毒方式名称
     */

    private String disinfectTypeName;

    /**
     * 开始时间（时间戳）
     */

    private Long beginDate;

    /**
     * 预计结束时间（时间戳）
     */

    private Long endDate;

    /**
     * 消毒完成提醒描述
     */

    private String remindDescription;


    public Long getReceiveDetailId() {
        return receiveDetailId;
    }

    public void setReceiveDetailId(Long receiveDetailId) {
        this.receiveDetailId = receiveDetailId;
    }

    /**
     * Boxed Integer, so an unset quantity is null rather than 0.
     */
    public Integer getDisinfectQuantity() {
        return disinfectQuantity;
    }

    public void setDisinfectQuantity(Integer disinfectQuantity) {
        this.disinfectQuantity = disinfectQuantity;
    }

    /**
     * Each type is carried as an id plus a display name in separate fields. Nothing here keeps the
     * two consistent, so set them together.
     */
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

    /**
     * Same id-and-name pairing as the rinse type: disinfectType and disinfectTypeName are set
     * independently.
     */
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
     * The begin and end timestamps are boxed Longs, null until set; this class does not fix their
     * unit.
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
     * Static accessor returning the fixed value 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
