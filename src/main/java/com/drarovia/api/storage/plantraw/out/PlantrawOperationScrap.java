/*
 * Represents one raw-material scrap record, holding its header fields, a list of
 * PlantrawOperationScrapDetail rows and display strings derived in init. Callers set the fields
 * and then call init. init takes the scrap weight from the first detail row, formats the creation
 * date and maps checkStatus onto a name from PlantrawOperationScrapCheckStatus. clone gives a
 * shallow copy, so the copy and the original share the detail list and its rows.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PlantrawOperationScrapCheckStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Cloneable is what lets Object.clone succeed in clone below; without it super.clone would throw
 * CloneNotSupportedException.
 */
public class PlantrawOperationScrap implements Serializable,Cloneable{
    private Long id;
    private String code;
    private String  department;
    private String  orderCode;
    private String  productName;
    private Long  scrapOrganizationId;
    private String  scrapOrganizationName;

    private String reason;
    private Long createDate;
    private Integer checkStatus;
    private Long decideDate;
    private String fallcause;
    private String taskCode;
    private Integer receiveStatus;
    private Long companyId;
    private List<PlantrawOperationScrapDetail> plantrawOperationScrapDetails;

    /**
     * A plain int, so it defaults to 0 and can never be null, unlike the boxed fields; nothing in
     * this class reads it.
     */
    private int sort;

//废品对应组织
    private Long dutyOrganizationId;
    private String dutyOrganizationName;


    public Long getDutyOrganizationId() {
        return dutyOrganizationId;
    }

    public void setDutyOrganizationId(Long dutyOrganizationId) {
        this.dutyOrganizationId = dutyOrganizationId;
    }

    public String getDutyOrganizationName() {
        return dutyOrganizationName;
    }

    public void setDutyOrganizationName(String dutyOrganizationName) {
        this.dutyOrganizationName = dutyOrganizationName;
    }

    /**
     * Object.clone copies field values one by one, so every reference field,
     * plantrawOperationScrapDetails included, points at the same object in the copy, and a change
     * made to that list through either object is seen by both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    //废弃品数量字符型
    private String scrapWeightStr;
    //领料日期字符型
    private String createDateStr;

    private String operation;
    private String checkStatusStr;
    /**
     * Exposed as the bean property "check" through isCheck and setCheck; false for a new object.
     */
    private boolean isCheck;

    /**
     * Each step writes only its own String field. checkStatusStr is written only when checkStatus
     * matches one of the three statuses, so for any other value it keeps whatever it held before,
     * which is null on a fresh object.
     */
    public void init(){
        //废品数量为空处理
        //只取第一条废品明细的重量
        if(this.plantrawOperationScrapDetails==null || this.plantrawOperationScrapDetails.size()==0){
            this.setScrapWeightStr("0");
        }else{
            // Unlike PlantrawGrant.init there is no zero test here, so a zero weight on the first
            // row goes through MathUtil.divide rather than the "0" fallback.
            this.setScrapWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.plantrawOperationScrapDetails.get(0).getScrapWeight(),new BigDecimal("1000"))));
        }

        // null is tested before the unboxing comparison with 0; a null date and a 0 date both give
        // "-".
        if(createDate!=null && createDate!=0){
            this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
        }else {
            this.setCreateDateStr("-");
        }
        // The three tests run in the order NOT_AUDIT, AUDIT, FAILURE and stop at the first match,
        // copying that constant's name into checkStatusStr.
        if(this.checkStatus==PlantrawOperationScrapCheckStatus.NOT_AUDIT.status){
            this.setCheckStatusStr(PlantrawOperationScrapCheckStatus.NOT_AUDIT.name);
        }else if(this.checkStatus==PlantrawOperationScrapCheckStatus.AUDIT.status){
            this.setCheckStatusStr(PlantrawOperationScrapCheckStatus.AUDIT.name);
        }
        else if(this.checkStatus==PlantrawOperationScrapCheckStatus.FAILURE.status){
            this.setCheckStatusStr(PlantrawOperationScrapCheckStatus.FAILURE.name);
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

    public Long getScrapOrganizationId() {
        return scrapOrganizationId;
    }

    public void setScrapOrganizationId(Long scrapOrganizationId) {
        this.scrapOrganizationId = scrapOrganizationId;
    }

    public String getScrapOrganizationName() {
        return scrapOrganizationName;
    }

    public void setScrapOrganizationName(String scrapOrganizationName) {
        this.scrapOrganizationName = scrapOrganizationName;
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

    public Integer getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(Integer receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<PlantrawOperationScrapDetail> getPlantrawOperationScrapDetails() {
        return plantrawOperationScrapDetails;
    }

    public void setPlantrawOperationScrapDetails(List<PlantrawOperationScrapDetail> plantrawOperationScrapDetails) {
        this.plantrawOperationScrapDetails = plantrawOperationScrapDetails;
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

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
