/*
 * Holds one request to change a production batch number. The old and new numbers are each split
 * into a prefix, three body parts and a suffix. The record also carries the reason, review state,
 * decision time, creator and company. Once the stored fields are filled, init derives the display
 * fields: a formatted change date from createDate, plus a status label and an action label from
 * checkStatus.
 */
package com.drarovia.api.produce.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.MarkCheckStatus;

import java.io.Serializable;

public class ProductionBatchSmearChange implements Serializable{

	/**
	 * Kept fixed so that serialized instances stay compatible; changing it makes instances written
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	/**执行任务的code*/
    private String taskCode;
	/**生产批次表id*/
	private Long productBatchId;
	/**更改前前缀*/
	private String beforePrefix;
	/**更改前生产批号第一位*/
	private String beforeOneBody;
	/**更改前生产批号第二位*/
	private String beforeTwoBody;
	/**更改前生产批号第三位*/
	private String beforeThreeBody;
	/**更改前后缀*/
	private String beforeSuffix;
	/**更改后前缀*/
	private String laterPrefix;
	/**更改后生产批号第一位*/
	private String laterOneBody;
	/**更改后生产批号第二位*/
	private String laterTwoBody;
	/**更改后生产批号第三位*/
	private String laterThreeBody;
	/**更改后后缀*/
	private String laterSuffix;
	/**更改理由*/
	private String reason;

	/**审核状态：未签名、未审核、已审核*/
	private Integer checkStatus;
	/**审核时间*/
	private Long decideDate;

    /**
     * init formats createDate into changeDate through DateUtil.getDateYYYYMMDD_java, so createDate
     * must be set before init runs.
     */
    private String createUserName;
    private Long createUserId;
    private Long createDate;

	private Long companyId;
	/**
	 * changeDate, checkStatusStr and operation are computed by init rather than loaded. sort is
	 * set only by callers, and init leaves it untouched.
	 */
	private String changeDate;
	private String checkStatusStr;
	private String operation;
	private int sort;
	/**
	 * Call this after checkStatus and createDate are set. Example: a checkStatus equal to
	 * MarkCheckStatus.UN_CHECK.status gives the not-reviewed label and the details action.
	 */
	public void init() {
		setChangeDate(DateUtil.getDateYYYYMMDD_java(createDate));
		// Only the unsigned state gets the handle action; the not-reviewed and reviewed states
		// both get the details action.
		if (checkStatus == MarkCheckStatus.UNSIGN.status){
			setCheckStatusStr("未签名");
			setOperation("处理");
		}else if(checkStatus == MarkCheckStatus.UN_CHECK.status){
			setCheckStatusStr("未审核");
			setOperation("详情");
		}else if(checkStatus == MarkCheckStatus.CHECK.status){
			setCheckStatusStr("已审核");
			setOperation("详情");
		}
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getChangeDate() {
		return changeDate;
	}
	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}
	public String getCheckStatusStr() {
		return checkStatusStr;
	}
	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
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
}
