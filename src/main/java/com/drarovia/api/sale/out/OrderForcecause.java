/*
 * Serializable record of a forced void of a customer order: the order id, the void reason, mode,
 * review status, decision time, failure reason, task code, creation time and company. It has only
 * plain getters and setters, with no validation, derived values or display formatting.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

/**
 * 方法名:OrderForcecause.java<br>
 * 功能:客户订单强制作废返回结果<br>
 */
public class OrderForcecause implements Serializable {

    /**
     * Fixed version id; changing it breaks deserialization of instances written under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 客户订单强制作废编号
     */
    private Long id;
    /**
     * 客户订单编号
     */
    private Long orderId;
    /**
     * 作废原因
     */
    private String forcecause;
    /**
     * 作废模式
     */
    private Integer mode;
    /**
     * 审核状态
     */
    private Integer checkStatus;
    /**
     * 决策时间
     */
    private Long decideDate;
    /**
     * 失败原因
     */
    private String fallcause;
    /**
     * 任务编号
     */
    private String taskCode;
    /**
     * 创建时间
     */
    private Long createDate;
    /**
     * 公司编号
     */
    private Long companyId;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }


    public String getForcecause() {
        return forcecause;
    }

    public void setForcecause(String forcecause) {
        this.forcecause = forcecause;
    }


    /**
     * Boxed mode code; this class assigns no meaning to its values and does not check its range.
     */
    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }


    /**
     * Review status code stored raw; unlike Order, nothing here turns it into a label.
     */
    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }


    /**
     * decideDate and createDate are raw Long values; this class does no date formatting.
     */
    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }


    /**
     * fallcause is the failure reason, separate from forcecause, which holds the reason given for
     * the void.
     */
    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }


    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }


    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }


    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

}
