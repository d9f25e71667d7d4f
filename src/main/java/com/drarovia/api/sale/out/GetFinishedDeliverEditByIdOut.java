/*
 * Holds the data for editing a finished-goods delivery: header text, the finished storage id, the
 * needed and waiting counts, and the editable per-box rows. It is a plain bean with no logic.
 * waitDeliverBoxNum and waitDeliverNum are stored as given, not computed from needDeliverNum or
 * from the rows.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class GetFinishedDeliverEditByIdOut {
    private Integer needDeliverNum;
    private Integer waitDeliverBoxNum;
    private Integer waitDeliverNum;
    private String brandName;
    private String clientName;
    /**
     * finishedStorageId is a nullable Long and is the only id this bean carries; there is no id
     * field for the delivery itself.
     */
    private Long finishedStorageId;
    /**
     * The edit rows use the same GetFinishedDeliverDetailBoxByIdOut type as the detail view, so a
     * change to that type affects both beans. The doubled get prefix in the accessor names follows
     * from the field name.
     */
    private List<GetFinishedDeliverDetailBoxByIdOut> getFinishedDeliverDetailBoxEditByIdOuts;
    private String orderCode;
    private String orderName;
    private String remark;

    public Integer getNeedDeliverNum() {
        return needDeliverNum;
    }

    public void setNeedDeliverNum(Integer needDeliverNum) {
        this.needDeliverNum = needDeliverNum;
    }

    public Integer getWaitDeliverBoxNum() {
        return waitDeliverBoxNum;
    }

    public void setWaitDeliverBoxNum(Integer waitDeliverBoxNum) {
        this.waitDeliverBoxNum = waitDeliverBoxNum;
    }

    public Integer getWaitDeliverNum() {
        return waitDeliverNum;
    }

    public void setWaitDeliverNum(Integer waitDeliverNum) {
        this.waitDeliverNum = waitDeliverNum;
    }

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

    public Long getFinishedStorageId() {
        return finishedStorageId;
    }

    public void setFinishedStorageId(Long finishedStorageId) {
        this.finishedStorageId = finishedStorageId;
    }

    public List<GetFinishedDeliverDetailBoxByIdOut> getGetFinishedDeliverDetailBoxEditByIdOuts() {
        return getFinishedDeliverDetailBoxEditByIdOuts;
    }

    public void setGetFinishedDeliverDetailBoxEditByIdOuts(List<GetFinishedDeliverDetailBoxByIdOut> getFinishedDeliverDetailBoxEditByIdOuts) {
        this.getFinishedDeliverDetailBoxEditByIdOuts = getFinishedDeliverDetailBoxEditByIdOuts;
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
