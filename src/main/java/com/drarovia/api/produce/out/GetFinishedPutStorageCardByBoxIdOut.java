/*
 * Holds one row of a finished-goods storage card looked up by small box: the company, box and
 * order identifiers, the order code, name and batch code, the box spec quantity, the pack count
 * and sequence number, the finished-inspection date and the quality status. The numeric
 * qualityStatus becomes a display label only through init, which fills statusStr. The setters only
 * store values, so callers set qualityStatus first and then call init before reading getStatusStr.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.annotate.storage.FinishedQualityStatus;

public class GetFinishedPutStorageCardByBoxIdOut {

    private Long companyId;

    /** 小盒包装的id */
    private Long boxId;
    /** 订单的Id*/
    private Long orderId;
    /** 订单的code*/
    private String orderCode;
    /** 小包装箱的规格 - 表头*/
    private Integer orderQuantity;
    /** 订单的名字*/
    private String orderName;
    /** 订单的批号 - 表头*/
    private String orderBatchCode;
    /** 小包装的数量*/
    private Integer quantity;
    /** 小包装的序号 - 小盒包装内容表*/
    private Integer sort;
    /** 成品检验日期 - 表格中*/
    private Long finishedDate;
    /** 品质的状态 - 表格中*/
    private Integer qualityStatus;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getBoxId() {
        return boxId;
    }

    public void setBoxId(Long boxId) {
        this.boxId = boxId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public Long getFinishedDate() {
        return finishedDate;
    }

    public void setFinishedDate(Long finishedDate) {
        this.finishedDate = finishedDate;
    }

    public Integer getQualityStatus() {
        return qualityStatus;
    }

    public void setQualityStatus(Integer qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    /**
     * Returns null until init or setStatusStr has assigned a label.
     */
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
    /** 品质状态 - 表格 */
    private String statusStr;
    /**
     * Compares qualityStatus against the CHECKING, QUALITY and UN_QUALITY codes in that order and
     * stores the matching label: pending inspection, qualified or unqualified. For example, a
     * status equal to QUALITY's code yields "合格". A status that matches none of the three leaves
     * statusStr as it was, so a label from an earlier call or from setStatusStr is kept.
     */
    public void init(){
        if (qualityStatus == FinishedQualityStatus.CHECKING.status){
            statusStr = "待检验";
        }else if (qualityStatus == FinishedQualityStatus.QUALITY.status){
            statusStr = "合格";
        }else if (qualityStatus == FinishedQualityStatus.UN_QUALITY.status){
            statusStr = "不合格";
        }
    }
}
