/*
 * Serializable view of one batch number change request. The number before the change and the
 * number after it are each stored in five parts: a prefix, three body segments and a suffix.
 * Alongside them are the reason, a check status, a decision time, the task code, the affected
 * batch id, and creator and company data. It also carries the full ProductionBatch,
 * ProductProduction and ProductionBatchSmear objects, so one response holds the change and its
 * related records. There is no logic: values pass in and out through getters and setters, with no
 * checks and no joining of the parts.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.produce.compound.out.ProductionBatchSmear;
import com.drarovia.api.produce.pack.bean.ProductionBatch;
import com.drarovia.api.produce.pack.out.ProductProduction;

import java.io.Serializable;

/**
 * 实体类
 *
 */
public class GetProductionBatchSmearChangeByIdOut implements Serializable {
	/**
	 * Fixed version id for Java serialization; the three nested objects must also be serializable
	 * for an instance to serialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Id of this change record itself, separate from productBatchId, which names the batch being
	 * changed.
	 */
	private Long id;
	/**
	 * 变更前前缀
	 */
	private String beforePrefix;
	/**
	 * 变更前第一批次号
	 */
	private String beforeOneBody;
	/**
	 * 变更前第二批次号
	 */
	private String beforeTwoBody;
	/**
	 * 变更前第三批次号
	 */
	private String beforeThreeBody;

	/**
	 * 变更前批号后缀
	 */
	private String beforeSuffix;

	/**
	 * 变更后前缀
	 */
	private String laterPrefix;
	/**
	 * 变更后第一批次号
	 */
	private String laterOneBody;
	/**
	 * 变更后第二批次号
	 */
	private String laterTwoBody;
	/**
	 * 变更后第三批次号
	 */
	private String laterThreeBody;

	/**
	 * 变更后批号后缀
	 */
	private String laterSuffix;

	/**
	 * 批号变更原因
	 */
	private String reason;

	/**
	 * 状态
	 */
	private Integer checkStatus;

	/**
	 * 决策时间
	 */
	private Long decideDate;

	/**
	 * 任务单号
	 */
	private String taskCode;
	/**
	 * The batch the change applies to; productionBatch may carry the same batch as a full object,
	 * but nothing here keeps the two in step.
	 */
	private Long productBatchId;
	/**
	 * 信息创建人ID
	 */
	private Long createUserId;
	/**
	 * 信息创建人
	 */
	private String createUserName;
	/**
	 * 信息创建时间
	 */
	private Long createDate;
	/**
	 * 信息机构
	 */
	private Long companyId;

	/**
	 * These related records are set independently of the id fields, and each stays null until its
	 * setter is called.
	 */
	private ProductionBatch productionBatch;
	private ProductProduction productProduction;
	private ProductionBatchSmear productionBatchSmear;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProductBatchId() {
		return productBatchId;
	}

	public void setProductBatchId(Long productBatchId) {
		this.productBatchId = productBatchId;
	}

	/**
	 * The parts are stored separately and never joined here, so any full batch number has to be
	 * assembled by whoever reads them.
	 */
	public String getBeforePrefix() {
		return beforePrefix;
	}

	public void setBeforePrefix(String beforePrefix) {
		this.beforePrefix = beforePrefix;
	}

	public String getBeforeOneBody() {
		return beforeOneBody;
	}

	public void setBeforeOneBody(String beforeOneBody) {
		this.beforeOneBody = beforeOneBody;
	}

	public String getBeforeTwoBody() {
		return beforeTwoBody;
	}

	public void setBeforeTwoBody(String beforeTwoBody) {
		this.beforeTwoBody = beforeTwoBody;
	}

	public String getBeforeThreeBody() {
		return beforeThreeBody;
	}

	public void setBeforeThreeBody(String beforeThreeBody) {
		this.beforeThreeBody = beforeThreeBody;
	}

	public String getBeforeSuffix() {
		return beforeSuffix;
	}

	public void setBeforeSuffix(String beforeSuffix) {
		this.beforeSuffix = beforeSuffix;
	}

	public String getLaterPrefix() {
		return laterPrefix;
	}

	public void setLaterPrefix(String laterPrefix) {
		this.laterPrefix = laterPrefix;
	}

	public String getLaterOneBody() {
		return laterOneBody;
	}

	public void setLaterOneBody(String laterOneBody) {
		this.laterOneBody = laterOneBody;
	}

	public String getLaterTwoBody() {
		return laterTwoBody;
	}

	public void setLaterTwoBody(String laterTwoBody) {
		this.laterTwoBody = laterTwoBody;
	}

	public String getLaterThreeBody() {
		return laterThreeBody;
	}

	public void setLaterThreeBody(String laterThreeBody) {
		this.laterThreeBody = laterThreeBody;
	}

	public String getLaterSuffix() {
		return laterSuffix;
	}

	public void setLaterSuffix(String laterSuffix) {
		this.laterSuffix = laterSuffix;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * This is an Integer, so it can be null when unset, unlike the primitive checkStatus in the
	 * inventory output bean.
	 */
	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * Time values, here and in createDate, are plain Long numbers; this class does no unit
	 * conversion on them.
	 */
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

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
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

	public ProductionBatch getProductionBatch() {
		return productionBatch;
	}

	public void setProductionBatch(ProductionBatch productionBatch) {
		this.productionBatch = productionBatch;
	}

	public ProductProduction getProductProduction() {
		return productProduction;
	}

	public void setProductProduction(ProductProduction productProduction) {
		this.productProduction = productProduction;
	}

	public ProductionBatchSmear getProductionBatchSmear() {
		return productionBatchSmear;
	}

	public void setProductionBatchSmear(ProductionBatchSmear productionBatchSmear) {
		this.productionBatchSmear = productionBatchSmear;
	}

}
