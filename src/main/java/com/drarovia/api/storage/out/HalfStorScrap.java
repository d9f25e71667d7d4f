/*
 * Holds one scrap record against a half-finished storage entry, with the raw values from the
 * backend and display strings built from them. After the raw fields are filled, call init() once
 * to fill scrapWeightStr, checkStatusStr and createDateStr. Until then those three stay null
 * unless a caller sets them directly. init() reads scrapWeight and checkStatus without null
 * checks, so both must be set before it runs. The sort and operation fields are only carried along
 * for list display.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfStorScrapCheckStatus;

import java.io.Serializable;
import java.math.BigDecimal;

public class HalfStorScrap implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private Long halfStorageId;

    /**
     * init() divides this by 1000 for display. For example, 2500 becomes 2.5, which is then passed
     * through MathUtil.stripTrailingZeros.
     */
    private BigDecimal scrapWeight;//报废数量 g（kg 传输到后台需要1000倍）

    private String reason;//原因

    private Long createDate;//创建时间

    /**
     * Compared in init() against the status codes of HalfStorScrapCheckStatus. A value that
     * matches none of the four leaves checkStatusStr as it was.
     */
    private Integer checkStatus;//审核状态

    /**
     * Kept only for transport, since init() does not read it.
     */
    private Long decideDate;//决策时间

    private String fallcause;//报废决策原因

    private String taskCode;//报废任务码

    private Long companyId;//公司Id

    private Long orderId;

    /**
     * 初始订单编号
     */
    private String orderCode;

    /**
     * 初始订单名
     */
    private String orderName;

    private Long productId;

    /**
     * 产品名称
     */
    private String productName;

    private Long orderBatchId;

    /**
     * 订单批次号
     */
    private String orderBatchCode;

    /**
     * Never assigned inside this class; the caller sets it.
     */
    private int sort;

    private String scrapWeightStr;

    private String checkStatusStr;

    private String createDateStr;

    /**
     * A fixed label that starts with this default and is not changed by init().
     */
    private String operation = "详情";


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

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getOrderBatchId() {
        return orderBatchId;
    }

    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getHalfStorageId() {
        return halfStorageId;
    }

    public void setHalfStorageId(Long halfStorageId) {
        this.halfStorageId = halfStorageId;
    }

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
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

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getScrapWeightStr() {
        return scrapWeightStr;
    }

    public void setScrapWeightStr(String scrapWeightStr) {
        this.scrapWeightStr = scrapWeightStr;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    /**
     * Fills the three display strings from scrapWeight, checkStatus and createDate. Each string is
     * written independently of the others, so calling it again after a field changes refreshes
     * that string.
     */
    public void init() {
        // BigDecimal.divide is called with no rounding mode. This cannot fail here because
        // dividing by 1000 always gives a terminating quotient. A null scrapWeight throws
        // NullPointerException before any string is set.
        this.setScrapWeightStr(MathUtil.stripTrailingZeros(scrapWeight.divide(new BigDecimal(1000))));
        // intValue() unboxes checkStatus, so a null status throws at this point, after
        // scrapWeightStr has already been set. The four constants are tested in order, and the
        // first match supplies the name.
        if (this.checkStatus.intValue() == HalfStorScrapCheckStatus.UN_SIGNED.status) {
            this.setCheckStatusStr(HalfStorScrapCheckStatus.UN_SIGNED.name);
        } else if (this.checkStatus.intValue() == HalfStorScrapCheckStatus.UN_CHECKED.status) {
            this.setCheckStatusStr(HalfStorScrapCheckStatus.UN_CHECKED.name);
        } else if (this.checkStatus.intValue() == HalfStorScrapCheckStatus.CHECKED.status) {
            this.setCheckStatusStr(HalfStorScrapCheckStatus.CHECKED.name);
        } else if (this.checkStatus.intValue() == HalfStorScrapCheckStatus.FAILURE.status) {
            this.setCheckStatusStr(HalfStorScrapCheckStatus.FAILURE.name);
        }
        // The null test comes first, so the comparison with 0 only unboxes a non-null value. Both
        // null and 0 produce "-" instead of a formatted date.
        if (this.createDate == null || this.createDate == 0) {
            this.setCreateDateStr("-");
        } else {
            this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
        }
    }

    /**
     * A static accessor that returns the constant 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}
