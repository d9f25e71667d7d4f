package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

/**
 * Detail view of one pack purchase request (packapply) together with its detail rows
 * (packapplydetail). Raw codes and Long dates are set through the setters. init() derives only
 * purchaseStatusStr, putStatusStr, checkStatusStr and typeStr. Every other text field, such as
 * orderCode or editUserName, is carried exactly as given.
 */
public class GetPackApplyByIdOut implements Serializable {

	/**
	 * @Description serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**申购单：packapply表 */
	// ID
	private Long id;
	// 申购单编号
	private String code;
	// 申购类型 0.订单申购 1.额外申购 
	private Integer type;
	// 申购说明
	private String cause;
	// 申购人编号（登陆用户编号）
	private Long applyUserId;
	// 申购人名称（登陆用户名称）
	private String applyUserName;
	// 申购日期
	private Long applyDate;
	// 期望到货日期
	private Long planDate;
	// 订单包材处理单ID
	private Long orderPackDisposeId;
	// 销售单ID
	private Long orderId;
	// 销售单编码
	private String orderCode;
	// 销售单名称
	private String orderName;
	// 采购完成状态 0未采购 1部分采购、2全部采购
	private Integer purchaseStatus;
	// 入库完成状态 0未入库 1部分入库 2全部入库
	private Integer putStatus;
	// 所有包材采购计划明细创建时间
	private Long allDate;
	// 审核状态 1未审核 2已审核 3 作废 0未签名
	private Integer checkStatus;
	// 决策日期
	private Long decideDate;
	// 作废原因
	private String fallcause;
	// 外部系统对应外部任务编号 Taskcode
	private String taskCode;
	// 修改日期
	private Long editDate;
	// 修改人
	private Long editUserId;
	// 修改人名称
	private String editUserName;
	// 货主公司编号
	private Long companyId;
	
	/**申购货品 : packapplydetail表*/
	private List<PackApplyDetail> packApplyDetails;
	
	/**展示字段*/
	//采购状态
	private String purchaseStatusStr;
	//入库状态
	private String putStatusStr;
	//审核状态
	private String checkStatusStr;
	//申购类型
	private String typeStr;
	
	/**
	 * Derives the four display labels from the raw codes, in the order purchase, put, check, type.
	 * All four of purchaseStatus, putStatus, checkStatus and type must be non-null, since each is
	 * unboxed for ==. A null throws NullPointerException at its own step and leaves the labels
	 * from earlier steps already set. packApplyDetails is not touched. Calling init again
	 * recomputes every mapped label, but a code with no mapping keeps the previous label.
	 */
	public void init() {
		//申购状态
		if(purchaseStatus == 0){
			this.setPurchaseStatusStr("未采购");
		}else if(purchaseStatus == 1){
			this.setPurchaseStatusStr("部分采购");
		}else{
			// Reached for 2 and for every other code, so an unknown value also shows as 全部采购.
			// GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut shows 已采购 for the same code.
			this.setPurchaseStatusStr("全部采购");
		}
		//入库状态
		if(putStatus == 0){
			this.setPutStatusStr("未回");
		}else if(putStatus == 1){
			this.setPutStatusStr("部分回");
		}else{
			// Same fall-through: every code other than 0 and 1 shows as 全回.
			this.setPutStatusStr("全回");
		}
		//审核状态
		if(checkStatus == 1){
			this.setCheckStatusStr("未审核");
		}else if(checkStatus == 2){
			this.setCheckStatusStr("已审核");
		}else if(checkStatus == 3){
			this.setCheckStatusStr("作废");
		}else if(checkStatus == 0){
			// Being tested last does not matter for 0, because the four codes are disjoint. Codes
			// outside 0 to 3 match no branch, so checkStatusStr stays null or keeps the label from
			// an earlier init call.
			this.setCheckStatusStr("未签名");
		}
		//申购类型
		if(type == 0){
			this.setTypeStr("订单申购");
		}else if(type == 1){
			// Only 0 and 1 have labels. Any other type leaves typeStr unchanged.
			this.setTypeStr("额外申购");
		}
	}
	
	/**
	 * purchaseStatusStr属性。
	 *
	 * @return the purchaseStatusStr
	 */
	
	public String getPurchaseStatusStr() {
		return purchaseStatusStr;
	}

	/**
	 * @param purchaseStatusStr the purchaseStatusStr to set
	 */
	public void setPurchaseStatusStr(String purchaseStatusStr) {
		this.purchaseStatusStr = purchaseStatusStr;
	}

	/**
	 * putStatusStr属性。
	 *
	 * @return the putStatusStr
	 */
	
	public String getPutStatusStr() {
		return putStatusStr;
	}

	/**
	 * @param putStatusStr the putStatusStr to set
	 */
	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
	}

	/**
	 * checkStatusStr属性。
	 *
	 * @return the checkStatusStr
	 */
	
	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	/**
	 * @param checkStatusStr the checkStatusStr to set
	 */
	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

	/**
	 * typeStr属性。
	 *
	 * @return the typeStr
	 */
	
	public String getTypeStr() {
		return typeStr;
	}

	/**
	 * @param typeStr the typeStr to set
	 */
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

	/**
	 * id属性。
	 *
	 * @return the id
	 */
	
	public Long getId() {
		return id;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * code属性。
	 *
	 * @return the code
	 */
	
	public String getCode() {
		return code;
	}
	
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * type属性。
	 *
	 * @return the type
	 */
	
	public Integer getType() {
		return type;
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(Integer type) {
		this.type = type;
	}
	
	/**
	 * cause属性。
	 *
	 * @return the cause
	 */
	
	public String getCause() {
		return cause;
	}
	
	/**
	 * @param cause the cause to set
	 */
	public void setCause(String cause) {
		this.cause = cause;
	}
	
	/**
	 * applyUserId属性。
	 *
	 * @return the applyUserId
	 */
	
	public Long getApplyUserId() {
		return applyUserId;
	}
	
	/**
	 * @param applyUserId the applyUserId to set
	 */
	public void setApplyUserId(Long applyUserId) {
		this.applyUserId = applyUserId;
	}
	
	/**
	 * applyUserName属性。
	 *
	 * @return the applyUserName
	 */
	
	public String getApplyUserName() {
		return applyUserName;
	}
	
	/**
	 * @param applyUserName the applyUserName to set
	 */
	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}
	
	/**
	 * applyDate属性。
	 *
	 * @return the applyDate
	 */
	
	public Long getApplyDate() {
		return applyDate;
	}
	
	/**
	 * @param applyDate the applyDate to set
	 */
	public void setApplyDate(Long applyDate) {
		this.applyDate = applyDate;
	}
	
	/**
	 * planDate属性。
	 *
	 * @return the planDate
	 */
	
	public Long getPlanDate() {
		return planDate;
	}
	
	/**
	 * @param planDate the planDate to set
	 */
	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}
	
	/**
	 * orderPackDisposeId属性。
	 *
	 * @return the orderPackDisposeId
	 */
	
	public Long getOrderPackDisposeId() {
		return orderPackDisposeId;
	}
	
	/**
	 * @param orderPackDisposeId the orderPackDisposeId to set
	 */
	public void setOrderPackDisposeId(Long orderPackDisposeId) {
		this.orderPackDisposeId = orderPackDisposeId;
	}
	
	/**
	 * orderId属性。
	 *
	 * @return the orderId
	 */
	
	public Long getOrderId() {
		return orderId;
	}
	
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	
	/**
	 * orderCode属性。
	 *
	 * @return the orderCode
	 */
	
	public String getOrderCode() {
		return orderCode;
	}
	
	/**
	 * @param orderCode the orderCode to set
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	/**
	 * orderName属性。
	 *
	 * @return the orderName
	 */
	
	public String getOrderName() {
		return orderName;
	}
	
	/**
	 * @param orderName the orderName to set
	 */
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	
	/**
	 * purchaseStatus属性。
	 *
	 * @return the purchaseStatus
	 */
	
	public Integer getPurchaseStatus() {
		return purchaseStatus;
	}
	
	/**
	 * @param purchaseStatus the purchaseStatus to set
	 */
	public void setPurchaseStatus(Integer purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}
	
	/**
	 * putStatus属性。
	 *
	 * @return the putStatus
	 */
	
	public Integer getPutStatus() {
		return putStatus;
	}
	
	/**
	 * @param putStatus the putStatus to set
	 */
	public void setPutStatus(Integer putStatus) {
		this.putStatus = putStatus;
	}

	/**
	 * allDate属性。
	 *
	 * @return the allDate
	 */
	
	public Long getAllDate() {
		return allDate;
	}

	/**
	 * @param allDate the allDate to set
	 */
	public void setAllDate(Long allDate) {
		this.allDate = allDate;
	}

	/**
	 * checkStatus属性。
	 *
	 * @return the checkStatus
	 */
	
	public Integer getCheckStatus() {
		return checkStatus;
	}

	/**
	 * @param checkStatus the checkStatus to set
	 */
	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * decideDate属性。
	 *
	 * @return the decideDate
	 */
	
	public Long getDecideDate() {
		return decideDate;
	}

	/**
	 * @param decideDate the decideDate to set
	 */
	public void setDecideDate(Long decideDate) {
		this.decideDate = decideDate;
	}

	/**
	 * fallcause属性。
	 *
	 * @return the fallcause
	 */
	
	public String getFallcause() {
		return fallcause;
	}

	/**
	 * @param fallcause the fallcause to set
	 */
	public void setFallcause(String fallcause) {
		this.fallcause = fallcause;
	}

	/**
	 * taskCode属性。
	 *
	 * @return the taskCode
	 */
	
	public String getTaskCode() {
		return taskCode;
	}

	/**
	 * @param taskCode the taskCode to set
	 */
	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	/**
	 * editDate属性。
	 *
	 * @return the editDate
	 */
	
	public Long getEditDate() {
		return editDate;
	}

	/**
	 * @param editDate the editDate to set
	 */
	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}

	/**
	 * editUserId属性。
	 *
	 * @return the editUserId
	 */
	
	public Long getEditUserId() {
		return editUserId;
	}

	/**
	 * @param editUserId the editUserId to set
	 */
	public void setEditUserId(Long editUserId) {
		this.editUserId = editUserId;
	}

	/**
	 * editUserName属性。
	 *
	 * @return the editUserName
	 */
	
	public String getEditUserName() {
		return editUserName;
	}

	/**
	 * @param editUserName the editUserName to set
	 */
	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
	}

	/**
	 * companyId属性。
	 *
	 * @return the companyId
	 */
	
	public Long getCompanyId() {
		return companyId;
	}

	/**
	 * @param companyId the companyId to set
	 */
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * packApplyDetails属性。
	 *
	 * @return the packApplyDetails
	 */
	
	public List<PackApplyDetail> getPackApplyDetails() {
		return packApplyDetails;
	}

	/**
	 * @param packApplyDetails the packApplyDetails to set
	 */
	public void setPackApplyDetails(List<PackApplyDetail> packApplyDetails) {
		// Stores the caller's list itself, so changes made to it afterwards are visible through
		// getPackApplyDetails.
		this.packApplyDetails = packApplyDetails;
	}
	
}
