/*
 * Holds one order row with its raw values (status code, order type, finish dates as Long) plus
 * display strings for them. The raw fields are filled through setters first, then init() turns
 * status, type and the two finish dates into the matching *Str fields and the operation label.
 * Until init() runs, those display fields keep whatever was last set, or null. A nested list of
 * PackCollect entries rides along unchanged.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.ProduceOrderType;

import java.util.List;

public class OrderPackDispose {
    private Long id;
    /**
     * Stored and returned by reference; this class neither copies nor checks it.
     */
    private List<PackCollect> packCollects;
    private Long orderId;
    /**
     * Read by init(): only the value 1 counts as processed; null and every other value count as
     * unprocessed.
     */
    private Integer status;
    private String orderCode;
    private String orderName;
    private String brandName;
    private String clientName;
    /**
     * Raw Long like issueDate; unlike the two finish dates, init() produces no display string for
     * it.
     */
    private Long deliveryDate;
    private Long issueDate;
    private String organizationName;
    /**
     * Overwritten by init() from planFinishDate, so a value set through its setter is lost on the
     * next init() call.
     */
    private String planFinishDateStr;
    private Integer quantity;
    /**
     * Overwritten by init() from realityFinishDate, in the same way as planFinishDateStr.
     */
    private String realityFinishDateStr;
    private String remark;
    private Integer spareQuantity;
    /**
     * Filled by init() from status; the setter also lets a caller put any text here directly.
     */
    private String statusStr;
    /**
     * Filled by init() from type: the SUIT name or, for anything else, the SINGLE name.
     */
    private String typeStr;
    private String xs002UserName;
    private String xs003UserName;
    /**
     * Primitive int, so it is 0 unless a caller assigns it.
     */
    private int sort;
    /**
     * Compared in init() against ProduceOrderType.SUIT.status; null or any other value is labelled
     * as the SINGLE type.
     */
    private Integer type;//订单类型
    /**
     * Set by init() to the label of the action offered for this row, which depends on status.
     */
    private String operation;
    /**
     * Raw value handed to DateUtil.getDateYYYYMMDD_java by init() to build realityFinishDateStr.
     */
    private Long realityFinishDate;//申购实际完成日期
    /**
     * Raw value formatted by init() into planFinishDateStr.
     */
    private Long planFinishDate;//申购计划完成日期

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<PackCollect> getPackCollects() {
        return packCollects;
    }

    public void setPackCollects(List<PackCollect> packCollects) {
        this.packCollects = packCollects;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public Long getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Long issueDate) {
        this.issueDate = issueDate;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getPlanFinishDateStr() {
        return planFinishDateStr;
    }

    public void setPlanFinishDateStr(String planFinishDateStr) {
        this.planFinishDateStr = planFinishDateStr;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getRealityFinishDateStr() {
        return realityFinishDateStr;
    }

    public void setRealityFinishDateStr(String realityFinishDateStr) {
        this.realityFinishDateStr = realityFinishDateStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getXs002UserName() {
        return xs002UserName;
    }

    public void setXs002UserName(String xs002UserName) {
        this.xs002UserName = xs002UserName;
    }

    public String getXs003UserName() {
        return xs003UserName;
    }

    public void setXs003UserName(String xs003UserName) {
        this.xs003UserName = xs003UserName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * 填充日期、处理状态和订单类型的显示文字
     */
    public void init() {
        // Both dates go through the same DateUtil helper; whatever it returns for a null date is
        // stored as is.
        setPlanFinishDateStr(DateUtil.getDateYYYYMMDD_java(planFinishDate));
        setRealityFinishDateStr(DateUtil.getDateYYYYMMDD_java(realityFinishDate));
        // The null check comes first so that status is never unboxed when null. For example,
        // status 1 gives "已处理", while status 0, 2 or null all give "未处理".
        setStatusStr(status != null && status == 1 ? "已处理" : "未处理");
        // Uses the same test as statusStr, so the two stay in step: 1 gives "详情", and anything
        // else, including null, gives "处理".
        setOperation(status != null && status == 1 ? "详情" : "处理");
        // The null check guards the comparison. Only a type equal to SUIT's status is labelled
        // SUIT; null or any other code falls to SINGLE, so typeStr is never left empty after
        // init().
        if (type != null && type == ProduceOrderType.SUIT.status) {
            setTypeStr(ProduceOrderType.SUIT.name);
        } else {
            setTypeStr(ProduceOrderType.SINGLE.name);
        }
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getPlanFinishDate() {
        return planFinishDate;
    }

    public void setPlanFinishDate(Long planFinishDate) {
        this.planFinishDate = planFinishDate;
    }

    public Long getRealityFinishDate() {
        return realityFinishDate;
    }

    public void setRealityFinishDate(Long realityFinishDate) {
        this.realityFinishDate = realityFinishDate;
    }
}
