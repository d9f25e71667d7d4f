/*
 * Holds one scrap record for a half-finished confection batch: identifiers, the scrapped weight,
 * the producing, responsible and scrapping departments, a status code and a creation time, plus
 * derived display fields. Callers fill the raw fields through the setters and then call init with
 * a row number. init stores that number in sort and derives createDateStr and checkStatusStr from
 * createDate and checkStatus. The string fields reflect the raw values only as of the last init
 * call, so raw values changed afterwards need another init before display.
 */
package com.drarovia.api.produce.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.HalfConfectScrapCheckStatus;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing members changes it.
 */
public class HalfConfectScrap implements Serializable {
	private Long id;

	/**
	 * 编号
	 */
	private String code;

	/**
	 * 表头ID
	 */
	private Long confectInfoId;

	/**
	 * 订单编号集合
	 */
	private String orderCodeList;

	/**
	 * 产品名称集合
	 */
	private String productNameList;

	/**
	 * 生产批次编号
	 */
	private String orderBatchCode;

	/**
	 * 报废重量，单位克
	 */
	private BigDecimal scrapWeight;

	/**
	 * 产生部门ID
	 */
	private Long productionOrganizationId;

	/**
	 * 产生部门名称
	 */
	private String productionOrganizationName;
	
	/**
	 * 责任部门Id
	 */
	private Long dutyOrganizationId;
	
	/**
	 * 责任部门名称
	 */
	private String dutyOrganizationName;

	/**
	 * 是否需要仓库申请
	 */
	private Integer needApply;

	/**
	 * 报废部门ID
	 */
	private Long scrapOrganizationId;

	/**
	 * 报废部门名称
	 */
	private String scrapOrganizationName;

	/**
	 * 退回原因+遗弃底脚写的报废
	 */
	private String reason;

	/**
	 * 状态 {@link HalfConfectScrapCheckStatus}
	 */
	private Integer checkStatus;

	/**
	 * 决定标志日期（处理日期）
	 */
	private Long decideDate;

	/**
	 * 产生原因
	 */
	private String fallcause;

	/**
	 * 任务编号
	 */
	private String taskCode;

	/**
	 * 创建日期
	 */
	private Long createDate;

	private Long companyId;

	/**
	 * 操作
	 */
	private String operation = "详情";
	/**
	 * 序号
	 */
	private int sort;
	/**
	 * 创建日期(字符串)
	 */
	private String createDateStr;

	/**
	 * 状态(字符串) {@link HalfConfectScrapCheckStatus}
	 */
	private String checkStatusStr;

	/**
	 * The duty department id and name are stored independently, as are the production and scrap
	 * department pairs; no code here checks that a name matches its id.
	 */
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
	 * Prepares the record for display: it stores the caller's row number in sort, then fills
	 * createDateStr and checkStatusStr. Call it after createDate and checkStatus are set, because
	 * it reads those two raw fields only once and keeps the results.
	 */
	public void init(int sort) {
		this.setSort(sort);
		// Both null and 0 count as having no creation date and yield the placeholder dash; for
		// example, createDate 0 gives "-". Any other value is formatted through
		// DateUtil.getDateYYYYMMDD_java.
		if (null != this.createDate && 0L != this.createDate) {
			this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
		}else {
			this.setCreateDateStr("-");
		}
		// Tries NOT_START, CLEAR_BEFORE, CHECK_IN and CONFIRM in turn and copies the matching
		// constant's name. A status that matches none of them leaves checkStatusStr as it was,
		// which is null on a fresh object.
		if (this.checkStatus == HalfConfectScrapCheckStatus.NOT_START.status) {
			this.setCheckStatusStr(HalfConfectScrapCheckStatus.NOT_START.name);
		} else if (this.checkStatus == HalfConfectScrapCheckStatus.CLEAR_BEFORE.status) {
			this.setCheckStatusStr(HalfConfectScrapCheckStatus.CLEAR_BEFORE.name);
		} else if (this.checkStatus == HalfConfectScrapCheckStatus.CHECK_IN.status) {
			this.setCheckStatusStr(HalfConfectScrapCheckStatus.CHECK_IN.name);
		} else if (this.checkStatus == HalfConfectScrapCheckStatus.CONFIRM.status) {
			this.setCheckStatusStr(HalfConfectScrapCheckStatus.CONFIRM.name);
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

	public Long getConfectInfoId() {
		return confectInfoId;
	}

	public void setConfectInfoId(Long confectInfoId) {
		this.confectInfoId = confectInfoId;
	}

	public String getOrderCodeList() {
		return orderCodeList;
	}

	public void setOrderCodeList(String orderCodeList) {
		this.orderCodeList = orderCodeList;
	}

	public String getProductNameList() {
		return productNameList;
	}

	public void setProductNameList(String productNameList) {
		this.productNameList = productNameList;
	}

	public String getOrderBatchCode() {
		return orderBatchCode;
	}

	public void setOrderBatchCode(String orderBatchCode) {
		this.orderBatchCode = orderBatchCode;
	}

	public BigDecimal getScrapWeight() {
		return scrapWeight;
	}

	public void setScrapWeight(BigDecimal scrapWeight) {
		this.scrapWeight = scrapWeight;
	}

	public Long getProductionOrganizationId() {
		return productionOrganizationId;
	}

	public void setProductionOrganizationId(Long productionOrganizationId) {
		this.productionOrganizationId = productionOrganizationId;
	}

	public String getProductionOrganizationName() {
		return productionOrganizationName;
	}

	public void setProductionOrganizationName(String productionOrganizationName) {
		this.productionOrganizationName = productionOrganizationName;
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

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public Integer getNeedApply() {
		return needApply;
	}

	public void setNeedApply(Integer needApply) {
		this.needApply = needApply;
	}

	/**
	 * sort is a primitive int, so it reads 0 until init or setSort assigns a row number.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * init overwrites createDateStr on every call, so a value set here directly lasts only until
	 * the next init.
	 */
	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	/**
	 * init replaces this value only when checkStatus matches one of the four known statuses;
	 * otherwise a value set here survives init.
	 */
	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

}
