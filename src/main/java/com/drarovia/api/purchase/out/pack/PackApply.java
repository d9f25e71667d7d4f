/*
 * Holds one packaging-material purchase request as loaded, together with the display strings a
 * list row shows and the request's detail lines. Callers fill the raw fields through the setters
 * and then call init, which derives typeStr, the three date strings, the three status strings and
 * operation from them. The *Str getters only hold meaningful text after init has run. init unboxes
 * type, purchaseStatus, putStatus and checkStatus, so those four must be non-null first, while the
 * dates and the two order texts may be null. Detail lines are only stored here; init does not
 * touch them.
 */
package com.drarovia.api.purchase.out.pack;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

public class PackApply implements Serializable{
    /**
     * 序列化实现
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String code; //申请编号
    /**
     * init treats only 0 specially; every other value, negative ones included, is shown as the
     * second label.
     */
    private Integer type; //类型（0订单申购，其他为额外申购）
    private String cause; //申购原因
    private Long applyUserId;//申请人id
    private String applyUserName;//申请人名称
    /**
     * All date fields are Long timestamps passed to DateUtil; init treats null and 0 alike as no
     * date.
     */
    private Long applyDate;//申请时间
    private Long planDate; //计划交货日期
    private Long orderPackDisposeId;  //包材受理id
    private Long orderId;   //订单id
    private String orderCode;   //订单编号
    private String orderName;   //订单名称
    private Integer purchaseStatus; //采购状态(0未采购1部分采购2全部采购)
    private Integer putStatus; //到货状态(0未回1部分回2已回齐)
    /**
     * Rendered by init into realDateStr; there is no allDateStr field.
     */
    private Long allDate;   //全回时间
    private Integer checkStatus;   //审核状态（0未签名，1未审核2已审核3作废）
    /**
     * Not read by init, so it has no display string.
     */
    private Long decideDate;
    private String fallcause;   //审核原因
    private String taskCode;//审核任务编码
    private Long editDate;  //修改时间
    private Long editUserId;    //修改人id
    private String editUserName;    //修改人名称
    private Long companyId;
    private String typeStr;//类型 字段
    private String planDateStr;//计划交货时间
    private String applyDateStr;//申请时间字段
    private String realDateStr;//全回时间
    private String purchaseStatusStr;//采购状态
    private String putStatusStr;//到货状态
    private String checkStatusStr;//审核状态
    /**
     * Starts as the details label and is reset to it on every init call.
     */
    private String operation="详情";

    /**
     * Only stored and returned here; nothing in this class sets or reads it.
     */
    private int sort;//序号

    private List<PackApplyDetail> packApplyDetails;

    //初始化列表展示的字段
    public void init(){
        //名称
        if(TextUtils.isEmpty(this.orderName)){
            // Overwrites the raw orderName itself, so after init getOrderName returns "-" rather
            // than null or empty, and a later init leaves it unchanged.
            this.setOrderName("-");
        }
        //编号
        if(TextUtils.isEmpty(this.orderCode)){
            this.setOrderCode("-");
        }

        //申请类型
        if(this.type==0){
            // Unboxes type, e.g. type 0 gives "订单申购" and type 3 gives "额外申购".
            this.setTypeStr("订单申购");
        }else{
            this.setTypeStr("额外申购");
        }

        //计划交货日期
        if(this.planDate==null||this.planDate==0){
            // Both null and 0 map to "-"; any other value, e.g. a real timestamp, is formatted by
            // DateUtil as a year-month-day string.
            this.setPlanDateStr("-");
        }else{
            this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
        }

        //实际回齐日期
        if(this.allDate==null||this.allDate==0){
            this.setRealDateStr("-");
        }else{
            // The actual all-arrived date comes from allDate but is written to realDateStr.
            this.setRealDateStr(DateUtil.getDateYYYYMMDD_java(this.allDate));
        }

        //申请时间
        if(this.applyDate==null||this.applyDate==0){
            this.setApplyDateStr("-");
        }else{
            this.setApplyDateStr(DateUtil.getDateYYYYMMDD_java(this.applyDate));
        }

        //采购状态：(0未采购1部分采购2全部采购)
        if(this.purchaseStatus==0){
            this.setPurchaseStatusStr("未采购");
        }else if(this.purchaseStatus==1){
            this.setPurchaseStatusStr("部分采购");
        }else{
            // Any purchaseStatus other than 0 or 1, e.g. 5, falls here and is shown as fully
            // purchased.
            this.setPurchaseStatusStr("全部采购");
        }

        //到货状态(0未回1部分回2已回齐)
        if(this.putStatus==0){
            this.setPutStatusStr("未回");
        }else if(this.putStatus==1){
            this.setPutStatusStr("部分回");
        }else{
            // Same pattern as purchase status: every code other than 0 or 1 is shown as all
            // returned.
            this.setPutStatusStr("已回齐");
        }

        // Resetting before the check-status branches means a record whose checkStatus moved away
        // from 0 loses the "继续" label on the next init call.
        this.setOperation("详情");
        //审核状态（0未签名，1未审核2已审核3作废）
        if(this.checkStatus==1){
            // A checkStatus outside 0 to 3 matches no branch, so checkStatusStr keeps its previous
            // value, which is null on a first call.
            this.setCheckStatusStr("未审核");
        }else if(this.checkStatus==2){
            this.setCheckStatusStr("已审核");
        }else if(this.checkStatus==3){
            this.setCheckStatusStr("作废");
        }else if(this.checkStatus==0){
            this.setCheckStatusStr("未签名");
            // Only unsigned records (code 0) get the continue label, so the row action differs
            // from the details label every other status keeps.
            this.setOperation("继续");
        }
    }

    //--------------------get-set-----------------start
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

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getPlanDateStr() {
        return planDateStr;
    }

    public void setPlanDateStr(String planDateStr) {
        this.planDateStr = planDateStr;
    }

    public String getRealDateStr() {
        return realDateStr;
    }

    public void setRealDateStr(String realDateStr) {
        this.realDateStr = realDateStr;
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

    public String getApplyDateStr() {
        return applyDateStr;
    }

    public void setApplyDateStr(String applyDateStr) {
        this.applyDateStr = applyDateStr;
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
    public Long getOrderPackDisposeId() {
        return orderPackDisposeId;
    }
    public void setOrderPackDisposeId(Long orderPackDisposeId) {
        this.orderPackDisposeId = orderPackDisposeId;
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

    /**
     * Returns the held list itself, so changes the caller makes to it are seen through this
     * object.
     */
    public List<PackApplyDetail> getPackApplyDetails() {
        return packApplyDetails;
    }
    public void setPackApplyDetails(List<PackApplyDetail> packApplyDetails) {
        this.packApplyDetails = packApplyDetails;
    }
    //-----------------get-set--------------end

}
