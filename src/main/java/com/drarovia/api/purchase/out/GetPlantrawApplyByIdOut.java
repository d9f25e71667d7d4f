/*
 * Carries one purchase apply record together with its detail lines, and turns numeric codes into
 * display labels. Callers set the raw fields, including the Integer codes purchaseStatus,
 * putStatus, checkStatus and type, and then call init(). init() fills purchaseStatusStr,
 * putStatusStr, checkStatusStr and typeStr; until it runs, those labels are null. The
 * plantrawApplyDetails list holds the detail lines and init() does not touch it.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

/**
 * com.drarovia.api.purchase.out.GetPlantrawApplyByIdOut
 */
public class GetPlantrawApplyByIdOut implements Serializable {

    private static final long serialVersionUID = 1L;


    private Long id;
    private Long companyId;//公司id
    private String code;//申请编号
    private Integer type;//0:订单申购1:额外申购
    private String cause;//申购原因
    private Long applyUserId;//申请人
    private String applyUserName;//申请人名字
    private Long applyDate;//申请日期
    private Long planDate;//计划需求时间
    private Long orderPlantrawDisposeId;//批次订单
    private Long orderId;//配制订单
    private String orderCode;//配制订单
    private String orderName;//配制订单
    private String taskCode;//任务编号
    private Integer putStatus;//0:未回1:部分回2:全回
    private Integer purchaseStatus;//0:未采购1:部分采购2:全部采购
    private Integer checkStatus;//0:未签名1:未审核2:已审核3:作废4:驳回

    private Long allDate;//终结日期
    private String fallcause;//撤回原因
    private Long decideDate;
    private Long editDate;//最后编辑日期
    private Long editUserId;//最后编辑人
    private String editUserName;//最后编辑人名字

    /**
     * Filled by init() from purchaseStatus, and stays null if init() is never called.
     */
    private String purchaseStatusStr;//采购状态
    /**
     * Filled by init() from putStatus; the last branch catches everything else, so any non-null
     * putStatus yields a label.
     */
    private String putStatusStr;//回货状态
    /**
     * Filled by init() from checkStatus; unlike the two labels above it has no catch-all branch,
     * so some codes leave it unset.
     */
    private String checkStatusStr;//审核状态

    /**
     * Display label for type, set by init() only when type is 0 or 1.
     */
    private String typeStr;

    /**
     * Detail lines of this apply, stored by reference; init() neither reads nor changes them.
     */
    private List<PlantrawApplyDetail> plantrawApplyDetails;


    /**
     * Requires purchaseStatus, putStatus, checkStatus and type to be non-null, because each
     * comparison with an int literal unboxes the Integer and a null throws NullPointerException.
     */
    public void init(){
        // Only 0 and 1 get their own labels; any other value, for example 2 or 5, falls into the
        // last branch and reads 全部采购.
        if(purchaseStatus == 0){
            setPurchaseStatusStr("未采购");
        }else if(purchaseStatus == 1){
            setPurchaseStatusStr("部分采购");
        }else{
            setPurchaseStatusStr("全部采购");
        }
        // The same three-way split applies: 0 is 未回, 1 is 部分回, and anything else, including 2,
        // becomes 全回.
        if(putStatus == 0){
            setPutStatusStr("未回");
        }else if(putStatus == 1){
            setPutStatusStr("部分回");
        }else {
            setPutStatusStr("全回");
        }

        // Only codes 0 to 3 are matched; for any other value, such as 4, no branch runs and
        // checkStatusStr keeps its earlier value, null if it was never set.
        if(checkStatus == 1){
            setCheckStatusStr("未审核");
        }else if(checkStatus == 2){
            setCheckStatusStr("已审核");
        }else if(checkStatus == 3){
            setCheckStatusStr("作废");
        }else if(checkStatus == 0){
            setCheckStatusStr("未签名");
        }

        // Only 0 and 1 are mapped; any other type leaves typeStr unchanged.
        if(type == 0){
            setTypeStr("订单申购");
        }else if(type == 1){
            setTypeStr("额外申购");
        }
    }

    public String getPurchaseStatusStr() {
        return purchaseStatusStr;
    }

    public void setPurchaseStatusStr(String purchaseStatusStr) {
        this.purchaseStatusStr = purchaseStatusStr;
    }

    public String getPutStatusStr() {
        return putStatusStr;
    }

    public void setPutStatusStr(String putStatusStr) {
        this.putStatusStr = putStatusStr;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public Long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Long getOrderPlantrawDisposeId() {
        return orderPlantrawDisposeId;
    }

    public void setOrderPlantrawDisposeId(Long orderPlantrawDisposeId) {
        this.orderPlantrawDisposeId = orderPlantrawDisposeId;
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

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Integer getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(Integer purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public Integer getPutStatus() {
        return putStatus;
    }

    public void setPutStatus(Integer putStatus) {
        this.putStatus = putStatus;
    }

    public Long getAllDate() {
        return allDate;
    }

    public void setAllDate(Long allDate) {
        this.allDate = allDate;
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

    public Long getEditDate() {
        return editDate;
    }

    public void setEditDate(Long editDate) {
        this.editDate = editDate;
    }

    public Long getEditUserId() {
        return editUserId;
    }

    public void setEditUserId(Long editUserId) {
        this.editUserId = editUserId;
    }

    public String getEditUserName() {
        return editUserName;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<PlantrawApplyDetail> getPlantrawApplyDetails() {
        return plantrawApplyDetails;
    }

    public void setPlantrawApplyDetails(List<PlantrawApplyDetail> plantrawApplyDetails) {
        this.plantrawApplyDetails = plantrawApplyDetails;
    }
}
