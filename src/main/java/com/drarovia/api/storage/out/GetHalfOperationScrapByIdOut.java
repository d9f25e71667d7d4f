/*
 * Holds a half-finished operation scrap record looked up by id: its codes, product, reason and
 * dates, the applying, responsible and scrapping departments, and its list of detail rows. init()
 * derives the two display strings, the formatted creation date and the check-status name, from
 * createDate and checkStatus, so those two must be set before it runs. Apart from that it is a
 * plain Serializable bean, and the caller fills the detail list and the department names.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;

import java.io.Serializable;
import java.util.List;

public class GetHalfOperationScrapByIdOut implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;

	private Long productProductionId;
	/**
	 * 报废单号
	 */
	private String code;
	/**
	 * 任务编号
	 */
	private String taskCode;
	/**
	 * 产品订单编号
	 */
	private String orderCode;
	/**
	 * 产品名称
	 */
	private String productName;
	/**
	 * 报废原因
	 */
	private String reason;
	/**
	 * 规格
	 */
	private String specification;
	/**
	 * 生成日期
	 */
	private Long createDate;
	/**
	 * 审核状态
	 */
	private Integer checkStatus;
	/**
	 * 判定日期
	 */
	private Long decideDate;
	/**
	 * 不合格原因结果分析
	 */
	private String fallcause;

	/**
	 * 申请部门
	 */
	private Long organizationId;

	/**
	 * organizationName, dutyOrganizationName and scrapOrganizationName sit next to their ids but
	 * are set independently, and nothing here checks that a name matches its id.
	 */
	private String organizationName;

	private Long companyId;

	/**
	 * The detail rows are of type HalfOperationScrapDetail, which Java resolves from this same
	 * package because no import names it. The list is stored and returned as the same reference.
	 */
	private List<HalfOperationScrapDetail> halfOperationScrapDetails;


	/**
	 * 审核状态name
	 */
	private String checkStatusStr;

	/**
	 * 生成日期
	 */
	private String createDateStr;

	/**
	 * 责任部门
	 */
	private Long dutyOrganizationId;

	private String dutyOrganizationName;

	/**
	 * 报废部门
	 */
	private Long scrapOrganizationId;

	private String scrapOrganizationName;

	/**
	 * 需要报废申请
	 */
	private Integer needApply;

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

	public Integer getNeedApply() {
		return needApply;
	}

	public void setNeedApply(Integer needApply) {
		this.needApply = needApply;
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

	/**
	 * checkStatus holds the raw code that init() reads. Changing it later does not update
	 * checkStatusStr until init() runs again.
	 */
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

	public List<HalfOperationScrapDetail> getHalfOperationScrapDetails() {
		return halfOperationScrapDetails;
	}

	public void setHalfOperationScrapDetails(List<HalfOperationScrapDetail> halfOperationScrapDetails) {
		this.halfOperationScrapDetails = halfOperationScrapDetails;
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

	/**
	 * Builds createDateStr. A null or zero createDate gives "-", and any other value is formatted
	 * by DateUtil.getDateYYYYMMDDhhmm_java. For example, createDate 0L takes the first branch and
	 * never reaches DateUtil.
	 */
	public void init() {
		if (createDate == null || createDate == 0L) {
			setCreateDateStr("-");
		} else {
			setCreateDateStr(DateUtil.getDateYYYYMMDDhhmm_java(createDate));
		}

		// checkStatus is compared as an int against the status field of three
		// HalfOperationScrapStatus constants, and the name of the matching constant becomes
		// checkStatusStr. A code that matches none leaves checkStatusStr unchanged, and a null
		// checkStatus throws NullPointerException at intValue().
		if (checkStatus.intValue() == HalfOperationScrapStatus.UN_CHECK.status) {
			setCheckStatusStr(HalfOperationScrapStatus.UN_CHECK.name);
		} else if (checkStatus.intValue() == HalfOperationScrapStatus.CHECKED.status) {
			setCheckStatusStr(HalfOperationScrapStatus.CHECKED.name);
		} else if (checkStatus.intValue() == HalfOperationScrapStatus.FAILURE.status) {
			setCheckStatusStr(HalfOperationScrapStatus.FAILURE.name);
		}
	}

	/**
	 * Both static getters return the same serialVersionUID constant, 1, and differ only in the
	 * letter case of their names.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
