/*
 * Carries one scrap record for semi-finished work together with its list of
 * HalfOperationScrapDetail rows, as a Serializable bean of getters and setters. Raw values such as
 * createDate and checkStatus are set first. init() then derives the display strings createDateStr
 * and checkStatusStr from them, so those two fields stay null until init() runs or a setter fills
 * them. The detail list is held by reference exactly as passed to the setter.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;

import java.io.Serializable;
import java.util.List;

// 半成品作业报废表头
public class HalfOperationScrap implements Serializable{
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long productProductionId;	// 排产单ID
	private String code;	// 排产单号
	private String orderCode;	//作业单号
	private String productName;	// 产品名称
	private String specification; // 规格（规格和品名）
	private String reason;	// 备注
	private String fallcause;	// 废因说明
	/**
	 * Creation time as a long that init() passes to DateUtil.getDateYYYYMMDD_java; both null and 0
	 * count as unset.
	 */
	private Long createDate;
	/**
	 * init() compares this against the status values of HalfOperationScrapStatus UN_CHECK, CHECKED
	 * and FAILURE to choose checkStatusStr.
	 */
	private Integer checkStatus; //检查状态
	private Long decideDate;	// 决定日期/转级日期
	private String taskCode;
	private Long organizationId; //工序id
	private String organizationName; //工序名称
	private Long companyId;
	private List<HalfOperationScrapDetail> halfOperationScrapDetails;	// 半成品作业报废明细
	private String createDateStr;   //创建日期
	private String checkStatusStr;  // 审核状态
	private String scrapOrganizationName;	// 生产部门名称
	/**
	 * Fixed label text 详情 unless replaced through setOperation; init() does not touch it.
	 */
	private String operation = "详情";
	/**
	 * Primitive, so it reads 0 until setSort is called.
	 */
	private int sort;	// 排序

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

	public Long getProductProductionId() {
		return productProductionId;
	}

	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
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

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this header's details.
	 */
	public List<HalfOperationScrapDetail> getHalfOperationScrapDetails() {
		return halfOperationScrapDetails;
	}

	public void setHalfOperationScrapDetails(
			List<HalfOperationScrapDetail> halfOperationScrapDetails) {
		this.halfOperationScrapDetails = halfOperationScrapDetails;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
	/**
	 * Derives the two display strings from the raw fields, so it must run after createDate and
	 * checkStatus are set. Calling it again overwrites createDateStr, and overwrites
	 * checkStatusStr when the status matches.
	 */
	public void init() {
		// For example, createDate null or 0 gives '-', and any other value is formatted by
		// DateUtil into a date string.
		if(createDate != null && createDate != 0L) {
			this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		}else {
			setCreateDateStr("-");
		}

		// Only the three listed statuses get a label. Any other checkStatus value leaves
		// checkStatusStr as it was, which is null unless it was set earlier.
		if(checkStatus == HalfOperationScrapStatus.UN_CHECK.status) {
			this.setCheckStatusStr(HalfOperationScrapStatus.UN_CHECK.name);
		}else if(checkStatus == HalfOperationScrapStatus.CHECKED.status) {
			this.setCheckStatusStr(HalfOperationScrapStatus.CHECKED.name);
		}else if(checkStatus == HalfOperationScrapStatus.FAILURE.status) {
			this.setCheckStatusStr(HalfOperationScrapStatus.FAILURE.name);
		}
	}
}
