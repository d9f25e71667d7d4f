/*
 * Holds one planned purchase order as a Serializable record, plus string fields that init()
 * derives for list pages. init() reads putStatus, checkStatus, planDate and createDate and writes
 * putStatusStr, checkStatusStr, planDateStr and createDateStr. sort, editUserName and operation
 * are set only through setters or, for operation, its initializer.
 */
package com.drarovia.api.purchase.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

public class PlantrawOrder implements Serializable{
	/**
	 * Pins the Java serialization version. Changing it makes previously serialized instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/** 自增序列编码**/
	private Long id;
	
	/** 编码 计划订单**/
	private String code;
	/** 协议编码 **/
	private String contractCode;
	/** 协议地址:PDF **/
	private String contractPdf;
	/** 供应商Id **/
	private Long supplierId;
	/** 供应商名称**/
	private String supplierName;
	/** 供应商编码**/
	private String supplierCode;
	/** 创建日期 **/
	private Long createDate;
	/**  预计到贷日期**/
	private Long planDate;
	/**  联系人(姓名)**/
	private String linkman;
	/**  联系人(电话号码)**/
	private String linkmanphone;
	/**  座机**/
	private String phone;
	/**  传真**/
	private String fax;
	/**  地址**/
	private String address;
	/** 0:未回   1:部分回 2:已回齐**/
    private Integer putStatus;
	private Long allDate;
	/**  审核状态 0:未审核  1:已审核 2:已作废 **/
	private Integer checkStatus;
	/** 作废日期 **/
	private Long decideDate;
	/** 作废原因**/
	private String fallcause;
	/** 任务编号**/
	private String taskCode;
	/**  修改日期**/
	private Long editDate;
	/**  修改人id**/
	private Long editUserId;
	/**公司id**/
	private Long companyId;
	
	/****************************页面数据展示*********************************/
	
	//前端排序
	private int sort;
	//录入时间展示
	private String createDateStr;
	//第一页数据 计划货期展示
	private String planDateStr;
	//第一页数据 状态展示
	private String putStatusStr;
	/**
	 * Written by init() only when checkStatus is 0, 1 or 2. Any other code leaves it as it was,
	 * null on a fresh object.
	 */
	private String checkStatusStr;
	//保存数据第一页第二页修改人
	private String editUserName;
	//页面数据操作按钮
	private String operation = "详情";
	
	
	public String getEditUserName() {
		return editUserName;
	}
	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
	}
	//页面数据定义
	public void init() {
		//0:未回   1:部分回 2:已回齐
		if (putStatus == 0) {
			// Reached only for putStatus 0. init() needs putStatus and checkStatus to be non-null,
			// because each == comparison unboxes the Integer and a null value throws
			// NullPointerException.
			setPutStatusStr("未回");
		}else if (putStatus == 1) {
			setPutStatusStr("部分回");
		}else {
			// Every putStatus other than 0 and 1 lands here. For example, 2 and 9 both show "已回齐".
			setPutStatusStr("已回齐");
		}
		
		//审核状态 0:未审核  1:已审核 2:已作废
		if (checkStatus == 0) {
			setCheckStatusStr("未审核");
		}else if (checkStatus == 1) {
			setCheckStatusStr("已审核");
		}else if (checkStatus == 2) {
			// Stores "作废" for 2. There is no final else, so an unknown code such as 5 leaves
			// checkStatusStr untouched.
			setCheckStatusStr("作废");
		}
		
		//日期格式定义
		if (planDate == null || planDate == 0) {
			// null and 0 both count as no date and show "-". The null test must come first,
			// because planDate == 0 unboxes the Long and would throw on null.
			setPlanDateStr("-");
		}else {
			// Any nonzero timestamp is formatted. Unlike the check report, there is no
			// DateUtil.isValidDate call, so a negative value is formatted too.
			setPlanDateStr(DateUtil.getDateYYYYMMDD_java(planDate));
		}
		if (createDate == null || createDate == 0) {
			setCreateDateStr("-");
		}else {
			// Same rule as planDate: null or 0 gives "-", and any other value goes through
			// getDateYYYYMMDD_java.
			setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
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
	public String getContractCode() {
		return contractCode;
	}
	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}
	public String getContractPdf() {
		return contractPdf;
	}
	public void setContractPdf(String contractPdf) {
		this.contractPdf = contractPdf;
	}
	public Long getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	public Long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public Long getPlanDate() {
		return planDate;
	}
	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getLinkmanphone() {
		return linkmanphone;
	}
	public void setLinkmanphone(String linkmanphone) {
		this.linkmanphone = linkmanphone;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Integer getPutStatus() {
		return putStatus;
	}
	public void setPutStatus(Integer putStatus) {
		this.putStatus = putStatus;
	}
	public Long getAllDate() {
		return allDate;
	}
	public void setAllDate(Long allDate) {
		this.allDate = allDate;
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
	public Long getEditDate() {
		return editDate;
	}
	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}
	public Long getEditUserId() {
		return editUserId;
	}
	public void setEditUserId(Long editUserId) {
		this.editUserId = editUserId;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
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
	public String getPlanDateStr() {
		return planDateStr;
	}
	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}
	public String getPutStatusStr() {
		return putStatusStr;
	}
	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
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
	
	
}
