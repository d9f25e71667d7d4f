/*
 * Holds one pack return record, with its detail lines, as a serializable bean. The raw fields are
 * set first; init() then derives the two date strings, the check status text and the operation
 * label from them. The setters do not keep the *Str fields in step, so init() has to run after
 * loading and after any change.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PackReturnCheckStatus;

import java.io.Serializable;
import java.util.List;

public class PackReturn implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private String code;
	private String department;
	private String orderCode;
	private String reason;
	private Long createDate;
	private String createDateStr;
	private Integer checkStatus;
	private String checkStatusStr;
	/**
	 * Not written by init(); it stays null unless set directly.
	 */
	private String returnQuantityStr;
	private Long decideDate;
	/**
	 * init() derives this from createDate, not from decideDate.
	 */
	private String returnDateStr;
	/**
	 * Detail lines of this return. init() does not visit them, so each PackReturnDetail needs its
	 * own init() call.
	 */
	private List<PackReturnDetail> packReturnDetails;
	/**
	 * init() overwrites this initial label with the same characters spaced by tabs.
	 */
	private String operation="详情";
	
	private Long orderProductionId;		//关联订单（发料）
	private String orderName;
	private String taskCode;
	
	private Long companyId;
	
	private int sort;
	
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
	public Long getOrderProductionId() {
		return orderProductionId;
	}
	public void setOrderProductionId(Long orderProductionId) {
		this.orderProductionId = orderProductionId;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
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
	public List<PackReturnDetail> getPackReturnDetails() {
		return packReturnDetails;
	}
	public void setPackReturnDetails(List<PackReturnDetail> packReturnDetails) {
		this.packReturnDetails = packReturnDetails;
	}
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}
	
	
	public String getReturnQuantityStr() {
		return returnQuantityStr;
	}
	public void setReturnQuantityStr(String returnQuantityStr) {
		this.returnQuantityStr = returnQuantityStr;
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
	
	
	public String getReturnDateStr() {
		return returnDateStr;
	}
	public void setReturnDateStr(String returnDateStr) {
		this.returnDateStr = returnDateStr;
	}
	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	/**
	 * Writes only createDateStr, returnDateStr, checkStatusStr and operation; every other field is
	 * read as loaded.
	 */
	public void init() {
		setOperation("详\t\t\t\t情");
		
		// Both strings come from the same createDate, formatted by two different DateUtil methods.
		// Null or 0 sets both to "-", and the null test must precede createDate!=0 because that
		// comparison unboxes the Long.
		if(createDate!=null&&createDate!=0){
			this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
			this.setReturnDateStr(DateUtil.getDateYYYYMMDDhhmm_java(createDate));
		}else{
			this.setCreateDateStr("-");
			this.setReturnDateStr("-");
		}
		
		
		// Three codes are mapped. Any other code leaves checkStatusStr unchanged.
		if(checkStatus==PackReturnCheckStatus.NOT_RECEIVE.status){
			setCheckStatusStr(PackReturnCheckStatus.NOT_RECEIVE.name);
		}else if(checkStatus==PackReturnCheckStatus.HAVE_RECEIVED.status){
			setCheckStatusStr(PackReturnCheckStatus.HAVE_RECEIVED.name);
		}else if(checkStatus==PackReturnCheckStatus.INVALID.status){
			setCheckStatusStr(PackReturnCheckStatus.INVALID.name);
		}
	}
	/**
	 * Static accessor returning the serialization constant.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
