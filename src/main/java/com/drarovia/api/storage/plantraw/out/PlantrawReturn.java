/*
 * One material-return record. It links back to a requisition through plantrawReceiveId and
 * plantrawReceiveCode, and carries department, batch code, product, warehouse, reason, task,
 * company, sort and the PlantrawReturnDetail lines. Callers set the raw fields and then call
 * init(), which formats createDate into createDateStr and maps checkStatus to checkStatusStr and
 * an operation label. init does not compute returnWeightStr, which is only ever set through its
 * setter. The detail class computes its own weight string from milligrams.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PlantrawReturnCheckStatus;

import java.io.Serializable;
import java.util.List;

/**
 * (PlantrawReturn)实体类
 */
public class PlantrawReturn implements Serializable {
    /**
     * 主键id
     */
    private Long id;
    /**
     * 退料编号
     */
    private String code;

    /**
     * 加单
     */
    private int sort;

    /**
     * 申请部门
     */
    private String department;
    /**
     * 生产批次编号
     */
    private String orderCode;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 原料领取id
     */
    private Long plantrawReceiveId;
    /**
     * 领料编号
     */
    private String plantrawReceiveCode;
    /**
     * 退料仓库id
     */
    private Long returnOrganizationId;
    /**
     * 退料仓库
     */
    private String returnOrganizationName;
    /**
     * 退料原因
     */
    private String reason;

    /**
     * 退料重量(g)
     */
    private String returnWeightStr;

    /**
     * 申请时间
     */
    private Long createDate;

    /**
     * Set by init from createDate, or "-" when createDate is null or 0.
     */
    private String createDateStr;
    /**
     * 待接收、已接收、已取消
     */
    private Integer checkStatus;

    /**
     * 待接收、已接收、已取消
     */
    private String checkStatusStr;
    /**
     * 确认日期
     */
    private Long decideDate;
    /**
     * 生产任务
     */
    private String taskCode;
    /**
     * 端
     */
    private Long companyId;
    /**
     * 原料退料详情
     */
    private List<PlantrawReturnDetail> plantrawReturnDetails;
    /**
     * 操作
     */
    private String operation = "";

    /**
     * Reads only createDate and checkStatus. If either changes later, the derived strings go stale
     * until init runs again.
     */
    public void init() {
        // The null check must come first because `!= 0` unboxes the Long. Non-zero values go
        // through the same date-and-time formatter that PlantrawReceive uses.
        if (createDate != null && createDate != 0) {
            setCreateDateStr(DateUtil.getDateYYYYMMDDhhmm_java(createDate));
        } else {
            setCreateDateStr("-");
        }
        // The chain tests HAVE_RECEIVED, NOT_RECEIVE and CANCELLED, and has no else. Any other
        // code leaves checkStatusStr null and operation "" on a fresh object. Only NOT_RECEIVE
        // gets the actionable "去接收"; the two finished states share "详情".
        if (checkStatus == PlantrawReturnCheckStatus.HAVE_RECEIVED.status) {
            setCheckStatusStr(PlantrawReturnCheckStatus.HAVE_RECEIVED.name);
            // "详情" here has no inner spaces, unlike the "详  情" label in PlantrawReceive.
            setOperation("详情");
        } else if (checkStatus == PlantrawReturnCheckStatus.NOT_RECEIVE.status) {
            setCheckStatusStr(PlantrawReturnCheckStatus.NOT_RECEIVE.name);
            setOperation("去接收");
        } else if (checkStatus == PlantrawReturnCheckStatus.CANCELLED.status) {
            setCheckStatusStr(PlantrawReturnCheckStatus.CANCELLED.name);
            setOperation("详情");
        }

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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getPlantrawReceiveId() {
        return plantrawReceiveId;
    }

    public void setPlantrawReceiveId(Long plantrawReceiveId) {
        this.plantrawReceiveId = plantrawReceiveId;
    }

    public String getPlantrawReceiveCode() {
        return plantrawReceiveCode;
    }

    public void setPlantrawReceiveCode(String plantrawReceiveCode) {
        this.plantrawReceiveCode = plantrawReceiveCode;
    }

    public Long getReturnOrganizationId() {
        return returnOrganizationId;
    }

    public void setReturnOrganizationId(Long returnOrganizationId) {
        this.returnOrganizationId = returnOrganizationId;
    }

    public String getReturnOrganizationName() {
        return returnOrganizationName;
    }

    public void setReturnOrganizationName(String returnOrganizationName) {
        this.returnOrganizationName = returnOrganizationName;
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

    /**
     * Setting a new date does not refresh createDateStr; call init again.
     */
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

    public List<PlantrawReturnDetail> getPlantrawReturnDetails() {
        return plantrawReturnDetails;
    }

    public void setPlantrawReturnDetails(List<PlantrawReturnDetail> plantrawReturnDetails) {
        // The stored list reference is kept as given; init neither reads it nor calls the details'
        // own init.
        this.plantrawReturnDetails = plantrawReturnDetails;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * A primitive int, so it is 0 when never set.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getReturnWeightStr() {
        return returnWeightStr;
    }

    /**
     * The only way this field gets a value: init never writes it, and nothing here derives it from
     * the detail lines.
     */
    public void setReturnWeightStr(String returnWeightStr) {
        this.returnWeightStr = returnWeightStr;
    }
}
