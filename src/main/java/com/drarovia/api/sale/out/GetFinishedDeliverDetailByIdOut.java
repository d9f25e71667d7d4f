/*
 * Holds the read-only detail of a finished-goods delivery: header text, three delivery counts and
 * a list of per-box rows of type GetFinishedDeliverDetailBoxByIdOut. It has no logic. The counts
 * are stored as given and are never derived from the box list.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class GetFinishedDeliverDetailByIdOut {
    private String brandName;
    private String clientName;
    /**
     * deliverBoxNum, deliverNum and needDeliverNum are nullable Integers; unboxing any of them
     * while null throws a NullPointerException.
     */
    private Integer deliverBoxNum;
    private Integer deliverNum;
    /**
     * The field name starts with get, so its accessors read getGetFinishedDeliverDetailBoxByIdOuts
     * and setGetFinishedDeliverDetailBoxByIdOuts, and accessor-based mapping sees the property
     * name with the get prefix kept.
     */
    private List<GetFinishedDeliverDetailBoxByIdOut> getFinishedDeliverDetailBoxByIdOuts;
    private Integer needDeliverNum;
    private String orderCode;
    private String orderName;
    private String remark;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Integer getDeliverBoxNum() {
        return deliverBoxNum;
    }

    public void setDeliverBoxNum(Integer deliverBoxNum) {
        this.deliverBoxNum = deliverBoxNum;
    }

    public Integer getDeliverNum() {
        return deliverNum;
    }

    public void setDeliverNum(Integer deliverNum) {
        this.deliverNum = deliverNum;
    }

    public List<GetFinishedDeliverDetailBoxByIdOut> getGetFinishedDeliverDetailBoxByIdOuts() {
        return getFinishedDeliverDetailBoxByIdOuts;
    }

    public void setGetFinishedDeliverDetailBoxByIdOuts(List<GetFinishedDeliverDetailBoxByIdOut> getFinishedDeliverDetailBoxByIdOuts) {
        this.getFinishedDeliverDetailBoxByIdOuts = getFinishedDeliverDetailBoxByIdOuts;
    }

    public Integer getNeedDeliverNum() {
        return needDeliverNum;
    }

    public void setNeedDeliverNum(Integer needDeliverNum) {
        this.needDeliverNum = needDeliverNum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
