/*
 * Holds one production-step equipment scrap request as a serializable bean. It stores the
 * equipment id and a nested Equipment, the request time, current valuation, cause analysis, review
 * status, task code and company id. Fields are set and read one by one, without checks or derived
 * values.
 */
package com.drarovia.api.productionrelate.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 生产环节机具报废
 */
public class EquipmentScrap implements Serializable {
    //主键id
    private Long id;
    //机具id
    private Long equipmentId;
    //申请时间
    private Long beginDate;
    //当前估值
    private BigDecimal price;
    //因果分析（描述信息）
    private String causeDescription;
    //审核状态
    private Integer checkStatus;
    //流程taskcode
    private String taskCode;
    //companyId企业id
    private Long companyId;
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

    public Long getBeginDate() {
        return beginDate;
    }

    /**
     * Request time as a Long, with its unit set by the caller and not converted here.
     */
    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * The BigDecimal is stored as passed, scale included, so 1.50 and 1.5 differ under equals,
     * though compareTo returns 0.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCauseDescription() {
        return causeDescription;
    }

    public void setCauseDescription(String causeDescription) {
        this.causeDescription = causeDescription;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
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

    public Equipment getEquipment() {
        return equipment;
    }

    /**
     * Sets only the nested object; equipmentId is not read from it and must be set separately.
     */
    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }
}
