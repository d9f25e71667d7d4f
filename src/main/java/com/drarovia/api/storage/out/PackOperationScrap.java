/*
 * Serializable, cloneable bean for one scrap record header: code, order references, reason,
 * timestamps, a numeric check status, receive status, owning company and the list of its detail
 * lines. After the raw fields are set, init fills createDateStr and maps checkStatus onto the
 * display name of the matching PackStorageOperationScrapCheckStatus constant. clone makes a
 * shallow copy, so the copy and the original share the same detail list. Other display fields such
 * as scrapOrganizationName are filled only through their setters.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PackStorageOperationScrapCheckStatus;

import java.io.Serializable;
import java.util.List;

public class PackOperationScrap implements Serializable, Cloneable {
	
    /**
     * Fixed at 1L; changing it makes earlier serialized instances unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 1L;
    //ID
    private Long id;
    //单号
	private String code;
	//生产工单类型
	private Integer packType;
	//部门
	private String department;
	//派工单ID
	private Long orderId;
	//派工单号
	private String orderCode;
	//生产工单名称
	private String orderName;
	//原因
	private String reason;
	//创建时间（长整型）
	private Long createDate;
	//审核状态（未审核、审核通过、审核驳回）
	private Integer checkStatus;
	//决定日期（审批通过、驳回）
	private Long decideDate;
	//执行报废原因
	private String fallcause;
	//生产工单号
	private String taskCode;
  	//领用状态
	private Integer receiveStatus;
	//所属公司
	private Long companyId;
	//报废单明细
	private List<PackOperationScrapDetail> packOperationScrapDetails;
	//操作
	private String operation="详情";
	//回显/前台数据
	private String checkStatusStr;
	/**
	 * createDateStr and checkStatusStr are derived by init, but scrapOrganizationName is never
	 * derived here and stays null until its setter runs.
	 */
	private String createDateStr;
	private String scrapOrganizationName;
	
	//界面边框
	private boolean isCheck;
	
	//内部逻辑排序编号
	private int sort;
	
	public String getScrapOrganizationName() {
		return scrapOrganizationName;
	}

	public void setScrapOrganizationName(String scrapOrganizationName) {
		this.scrapOrganizationName = scrapOrganizationName;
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

	public Integer getPackType() {
		return packType;
	}

	public void setPackType(Integer packType) {
		this.packType = packType;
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

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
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

	/**
	 * Returns the stored list reference itself, so changes made through it show on this object and
	 * on any clone made from it.
	 */
	public List<PackOperationScrapDetail> getPackOperationScrapDetails() {
		return packOperationScrapDetails;
	}

	public void setPackOperationScrapDetails(List<PackOperationScrapDetail> packOperationScrapDetails) {
		this.packOperationScrapDetails = packOperationScrapDetails;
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

	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	/**
	 * Plain int, so an unset sort reads as 0.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

	/**
	 * Reads createDate and checkStatus as they are at call time, so it must run after both are set
	 * and again after either changes.
	 */
	public void init() {
		setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		// The branches test checkStatus against NOT_AUDIT, AUDIT and FAILURE in that order; a
		// value matching none of them leaves checkStatusStr unchanged, which is null on a fresh
		// object.
		if(checkStatus==PackStorageOperationScrapCheckStatus.NOT_AUDIT.status){
			setCheckStatusStr(PackStorageOperationScrapCheckStatus.NOT_AUDIT.name);
		}else if(checkStatus==PackStorageOperationScrapCheckStatus.AUDIT.status){
			setCheckStatusStr(PackStorageOperationScrapCheckStatus.AUDIT.name);
		}else if(checkStatus==PackStorageOperationScrapCheckStatus.FAILURE.status){
			setCheckStatusStr(PackStorageOperationScrapCheckStatus.FAILURE.name);
		}
	}
	
	/**
	 * Object.clone copies each field by reference, so the packOperationScrapDetails list and its
	 * elements are shared with the original; give the copy its own list before editing it
	 * separately.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
