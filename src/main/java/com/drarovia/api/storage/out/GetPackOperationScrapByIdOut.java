/*
 * Holds one operator scrap record as a Serializable bean: order and task identifiers, responsible
 * and scrapping organizations, numeric check and receive statuses, and a list of
 * PackOperationScrapDetail rows. statusStr is not filled by its own setter alone; init derives it
 * from checkStatus using the PackScrapCheckStatus constants. The object must therefore be
 * populated first, with init called before statusStr is read or sent on.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.annotate.storage.PackScrapCheckStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 操作报废信息
 * @ClassName: GetPackOperationScrapByIdOut
 */
public class GetPackOperationScrapByIdOut implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks deserialization of instances serialized with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ID 操作人报废单ID
	 */
	private Long id;

	/**
	 * CODE 单号
	 */
	private String code;

	/**
	 * DEPARTMENT 部门
	 */
	private String department;

	/**
	 * ORDERCODE 工单号
	 */
	private String orderCode;

	/**
	 *ORDERPRODUCTIONID 工单ID
	 */
	private Long orderProductionId;

	/**
	 * ORDERNAME 工单名称
	 */
	private String orderName;

	/**
	 * TASKCODE 关联任务单号
	 */
	private String taskCode;

	/**
	 * REASON 出库原因
	 */
	private String reason;

	/**
	 * CREATEDATE 创建时间
	 */
	private Long createDate;

	/**
	 * COMPANYID 公司ID
	 */
	private Long companyId;

	/**
	 * CHECKSTATUS 发送状态
	 */
	private Integer checkStatus;

	/**
	 * RECEIVESTATUS 签收状态
	 */
	private Integer receiveStatus;

	/**
	 * DECIDEDATE 最终决定日期
	 */
	private Long decideDate;

	/**
	 * FALLCAUSE 报废原因描述
	 */
	private String fallcause;

	/**
	 * DUTYORGANIZATIONID 责任部门ID
	 */
	private Long dutyOrganizationId;

	/**
	 * DUTYORGANIZATIONNAME 责任部门名称
	 */
	private String dutyOrganizationName;

	/**
	 *  SCRAPORGANIZATIONID 报废班组ID
	 */
	private Long scrapOrganizationId;

	/**
	 * SCRAPORGANIZATIONNAME 报废班组名称
	 */
	private String scrapOrganizationName;

	/**
	 * 司令包，报废记录
	 */
	private List<PackOperationScrapDetail> packOperationScrapDetails;

	/**
	 * 状态
	 */
	private String statusStr;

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

	/**
	 * checkStatus is the input that init maps to statusStr. Setting it after init leaves statusStr
	 * describing the old value.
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
	 * Returns the stored list reference itself, which may be null when no details were set.
	 */
	public List<PackOperationScrapDetail> getPackOperationScrapDetails() {
		return packOperationScrapDetails;
	}

	public void setPackOperationScrapDetails(List<PackOperationScrapDetail> packOperationScrapDetails) {
		this.packOperationScrapDetails = packOperationScrapDetails;
	}

	/**
	 * Holds whatever init or setStatusStr last wrote. It stays null if init found no matching
	 * status and nothing else set it.
	 */
	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	/**
	 * Derives the display text in statusStr from checkStatus by testing it in turn against the
	 * status of the CHECK, UNCHECK and LOSS constants and copying the first match's name.
	 */
	public void init() {
		// For example, if checkStatus equals UNCHECK.status, this test fails, the next one passes
		// and statusStr becomes UNCHECK.name. A value matching none of the three leaves statusStr
		// unchanged.
		if (this.checkStatus == PackScrapCheckStatus.CHECK.status) {
			this.setStatusStr(PackScrapCheckStatus.CHECK.name);
		} else if (this.checkStatus == PackScrapCheckStatus.UNCHECK.status) {
			this.setStatusStr(PackScrapCheckStatus.UNCHECK.name);
		} else if (this.checkStatus == PackScrapCheckStatus.LOSS.status) {
			this.setStatusStr(PackScrapCheckStatus.LOSS.name);
		}
	}

	/**
	 * Static accessor returning the serialization constant 1, independent of any instance.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
