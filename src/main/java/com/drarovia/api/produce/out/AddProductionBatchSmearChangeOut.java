/*
 * Carries one smear change request for a production batch as a serializable value object. It holds
 * the value before and after the change, each split into a prefix, three body parts and a suffix,
 * together with the reason, the review status and review time, a task code, and creation metadata.
 * Before and after are kept as parallel groups of five strings, so comparing them or rebuilding a
 * full value means putting the parts together outside this class, in the same order. All fields
 * are nullable wrappers with plain accessors, and nothing checks that the after parts differ from
 * the before parts.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class AddProductionBatchSmearChangeOut implements Serializable {

    /**
     * Fixed at 1L, so adding or removing fields keeps older serialized instances readable under
     * Java serialization.
     */
    private static final long serialVersionUID = 1L;

	/**
     * id
     */
    private Long id;
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
    	this.id = id;
    }
    /**
     * 生产批次
     */
    private Long productBatchId;
    public Long getProductBatchId() {
        return this.productBatchId;
    }
    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }
    /**
     * 变更前：前缀
     */
    private String beforePrefix;
    /**
     * The before group runs prefix, body one, body two, body three, suffix, and the later group
     * mirrors it field for field. A part added to one side needs its twin on the other side, or
     * the two values can no longer be compared part by part.
     */
    public String getBeforePrefix() {
        return this.beforePrefix;
    }
    public void setBeforePrefix(String beforePrefix) {
        this.beforePrefix = beforePrefix;
    }
    /**
     * 变更前：主体1
     */
    private String beforeOneBody;
    public String getBeforeOneBody() {
        return this.beforeOneBody;
    }
    public void setBeforeOneBody(String beforeOneBody) {
        this.beforeOneBody = beforeOneBody;
    }
    /**
     * 变更前：主体2
     */
    private String beforeTwoBody;
    public String getBeforeTwoBody() {
        return this.beforeTwoBody;
    }
    public void setBeforeTwoBody(String beforeTwoBody) {
        this.beforeTwoBody = beforeTwoBody;
    }
    /**
     * 变更前：主体3
     */
    private String beforeThreeBody;
    public String getBeforeThreeBody() {
        return this.beforeThreeBody;
    }
    public void setBeforeThreeBody(String beforeThreeBody) {
        this.beforeThreeBody = beforeThreeBody;
    }
    /**
     * 变更前：后缀
     */
    private String beforeSuffix;
    public String getBeforeSuffix() {
        return this.beforeSuffix;
    }
    public void setBeforeSuffix(String beforeSuffix) {
        this.beforeSuffix = beforeSuffix;
    }
    /**
     * 变更后：前缀
     */
    private String laterPrefix;
    public String getLaterPrefix() {
        return this.laterPrefix;
    }
    public void setLaterPrefix(String laterPrefix) {
        this.laterPrefix = laterPrefix;
    }
    /**
     * 变更后：主体1
     */
    private String laterOneBody;
    public String getLaterOneBody() {
        return this.laterOneBody;
    }
    public void setLaterOneBody(String laterOneBody) {
        this.laterOneBody = laterOneBody;
    }
    /**
     * 变更后：主体2
     */
    private String laterTwoBody;
    public String getLaterTwoBody() {
        return this.laterTwoBody;
    }
    public void setLaterTwoBody(String laterTwoBody) {
        this.laterTwoBody = laterTwoBody;
    }
    /**
     * 变更后：主体3
     */
    private String laterThreeBody;
    public String getLaterThreeBody() {
        return this.laterThreeBody;
    }
    public void setLaterThreeBody(String laterThreeBody) {
        this.laterThreeBody = laterThreeBody;
    }
    /**
     * 变更后：后缀
     */
    private String laterSuffix;
    public String getLaterSuffix() {
        return this.laterSuffix;
    }
    public void setLaterSuffix(String laterSuffix) {
        this.laterSuffix = laterSuffix;
    }
    /**
     * 变更原因
     */
    private String reason;
    public String getReason() {
        return this.reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    /**
     * 审核状态
     */
    private Integer checkStatus;
    /**
     * The review status is a bare Integer with no enum here. decideDate holds the review time, but
     * the two setters are independent, so setting the status does not stamp a time.
     */
    public Integer getCheckStatus() {
        return this.checkStatus;
    }
    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }
    /**
     * 审核时间
     */
    private Long decideDate;
    public Long getDecideDate() {
        return this.decideDate;
    }
    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }
    /**
     * 任务编号
     */
    private String taskCode;
    /**
     * The task code is held as free text; nothing here links it to productBatchId or checks its
     * format.
     */
    public String getTaskCode() {
        return this.taskCode;
    }
    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
    /**
     * createUserId
     */
    private Long createUserId;
    public Long getCreateUserId() {
        return this.createUserId;
    }
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }
    /**
     * createUserName
     */
    private String createUserName;
    public String getCreateUserName() {
        return this.createUserName;
    }
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
    /**
     * createDate
     */
    private Long createDate;
    /**
     * Creation time is a raw Long, like decideDate; neither is converted or formatted in this
     * class.
     */
    public Long getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
    /**
     * companyId
     */
    private Long companyId;
    public Long getCompanyId() {
        return this.companyId;
    }
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
        
 }
