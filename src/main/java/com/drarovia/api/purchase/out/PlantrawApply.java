/*
 * Holds one raw-material purchase request as a serializable bean: the coded fields as stored, a
 * list of PlantrawApplyDetail lines, and display strings derived from them. Callers fill the raw
 * fields through the setters, then call init(), which turns the codes and epoch-style dates into
 * labels and sets operation. The label getters return null until init() runs, unless a setter
 * filled them directly. init() unboxes type, purchaseStatus, putStatus and checkStatus, so all
 * four must be non-null first.
 */
package com.drarovia.api.purchase.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 原料申购单
 */
public class PlantrawApply implements Serializable {
	private static final long serialVersionUID = 1L;//固定值,别删除

	private Long id;//PK
	private String code;//编码
	private Integer type;//单据类型:0-订单申购 1-额外申购
	private String cause;//申购原因
	private Long applyUserId;//申购人id
	private String applyUserName;
	private Long applyDate;//申购时间
	private Long planDate;//计划到货日期
	private Long orderPlantrawDisposeId;//订单取接口对象
	private Long orderId;//销售订单对象外键id
	private String orderCode;//销售订单对象编号
	private String orderName;//销售订单对象名称
	/**
	 * init() treats any value other than 0 or 1 as fully purchased, even though only 0 and 1 are
	 * listed here.
	 */
	private Integer purchaseStatus;//采购状态:0-未采购 1-部分采购
	private Integer putStatus;//入库状态:0-未到齐 1-部分到齐 2-已到齐
	/**
	 * init() formats this into realDateStr, not into a field named after it.
	 */
	private Long allDate;//全部到货日期
	/**
	 * init() maps only 0, 1, 2 and 3 to labels.
	 */
	private Integer checkStatus;
	private Long decideDate;
	private String fallcause;
	private String taskCode;
	private Long editDate;
	private Long editUserId;
	private String editUserName;
	private Long companyId;
	private List<PlantrawApplyDetail> plantrawApplyDetails;
	/**
	 * These display strings are written by init() from the raw fields above. They are not kept in
	 * step if the raw fields change later, so init() has to run again.
	 */
	private String applyDateStr;
	private String checkStatusStr;
	private String typeStr;
	private String planDateStr;
	private String realDateStr;
	private String purchaseStatusStr;
	private String putStatusStr;
	/**
	 * Defaults to the detail label. init() resets it on every call and switches it only when
	 * checkStatus is 0.
	 */
	private String operation = "详情";
	private int sort;
	
	/**
	 * Derives every display string from the current raw fields. It can be called again after the
	 * raw fields change; each label is overwritten, except checkStatusStr for unmapped codes.
	 */
	public void init() {
		// Overwrites the stored field itself, so afterwards getOrderName() returns "-" rather than
		// null or empty. Code that later checks for an empty name will not see one.
		if(TextUtils.isEmpty(this.orderName))
			this.setOrderName("-");
		
		if(TextUtils.isEmpty(this.orderCode))
			this.setOrderCode("-");
		
		// Unboxing a null type throws NullPointerException. Any non-zero value, for example 5,
		// gets the extra-purchase label.
		if (type == 0) {
			this.setTypeStr("订单申购");
		} else {
			this.setTypeStr("额外申购");
		}
		// Null and 0 are both treated as no date. For example, planDate 0 gives "-", while a
		// non-zero value is formatted by DateUtil.
		if(this.planDate != null && this.planDate != 0) {
			this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
			
		} else {
			this.setPlanDateStr("-");
		}
		if(this.allDate != null && this.allDate != 0) {
			this.setRealDateStr(DateUtil.getDateYYYYMMDD_java(this.allDate));
		} else {
			this.setRealDateStr("-");
		}
		if(this.applyDate != null && this.applyDate != 0) {
			this.setApplyDateStr(DateUtil.getDateYYYYMMDD_java(this.applyDate));
		} else {
			this.setApplyDateStr("-");
		}
		// The else branch catches every other code. For example, purchaseStatus 2, 7 or -1 all
		// yield the fully-purchased label.
		if (purchaseStatus == 0) {
			this.setPurchaseStatusStr("未采购"); 
		} else if(purchaseStatus == 1){
			this.setPurchaseStatusStr("部分采购");
		} else {
			this.setPurchaseStatusStr("全部采购");

		}
		// Same pattern as purchaseStatus: 0, 1, then anything else means all arrived.
		if (putStatus == 0) {
			this.setPutStatusStr("未回"); 
		} else if(putStatus == 1){
			this.setPutStatusStr("部分回");
		} else {
			this.setPutStatusStr("已回齐");
		}
		// Resets operation before the checkStatus branch. Without this, a request that was 0 and
		// later re-initialised with status 2 would keep the continue label.
		this.setOperation("详情");
		// There is no final else. A code outside 0 to 3 leaves checkStatusStr as it was: null on
		// first call, or the previous label on a repeat call.
		if (checkStatus == 1) {
			this.setCheckStatusStr("未审核"); 
		} else if(checkStatus == 2){
			this.setCheckStatusStr("已审核");
		} else if(checkStatus == 3){
			this.setCheckStatusStr("作废");
		}else if(checkStatus == 0){
			// Only the unsigned state changes the action, from details to continue.
			this.setCheckStatusStr("未签名");
			this.setOperation("继续");
		}
	}
	public String getApplyDateStr() {
		return applyDateStr;
	}

	public void setApplyDateStr(String applyDateStr) {
		this.applyDateStr = applyDateStr;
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
	
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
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

	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it alter this request's
	 * details.
	 */
	public List<PlantrawApplyDetail> getPlantrawApplyDetails() {
		return plantrawApplyDetails;
	}

	/**
	 * Stores the caller's list as given; a null list is kept as null.
	 */
	public void setPlantrawApplyDetails(List<PlantrawApplyDetail> plantrawApplyDetails) {
		this.plantrawApplyDetails = plantrawApplyDetails;
	}
}
