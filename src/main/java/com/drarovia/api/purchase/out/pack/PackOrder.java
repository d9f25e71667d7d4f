/*
 * Serializable bean for one pack order header row: supplier, contact, contract and audit fields,
 * with status codes kept as integers and dates kept as Long values. Callers fill the raw fields
 * through the setters, then call init(), which turns putStatus, checkStatus, planDate and
 * createDate into the matching *Str display fields. Every other getter just returns what was last
 * set, so the *Str fields stay null until init() runs or they are set directly.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

public class PackOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String contractCode;
	private String contractPdf;
	private Long supplierId;
	private String supplierName;
	private String supplierCode;
	private Long createDate;
	private Long planDate;
	private String linkman;
	private String linkmanphone;
	private String phone;
	private String fax;
	private String address;
	private Integer putStatus;
	private Long allDate;
	private Integer checkStatus;
	private Long decideDate;
	private String fallcause;
	private String taskCode;
	private Long editDate;
	private Long editUserId;
	private Long companyId;
	private int sort;
	/**
	 * The four *Str fields below are written only by init() or their own setters. Nothing in this
	 * class reads them back.
	 */
	private String createDateStr;
	private String planDateStr;
	private String putStatusStr;
	private String checkStatusStr;
	/**
	 * Starts as a fixed label and is never derived from the other fields. It holds the same value
	 * on every instance unless setOperation is called.
	 */
	private String operation = "详情";
	private String editUserName;

	public String getEditUserName() {
		return editUserName;
	}

	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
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
	
	/**
	 * Fills the display strings from the raw codes and dates, so call it after the setters.
	 * putStatus and checkStatus are compared as int, so both must be non-null first or unboxing
	 * throws NullPointerException.
	 */
	public void init() {
		// Only 0 and 1 have their own labels; any other value, for example 2 or 5, falls through
		// to 已回齐.
		if (this.putStatus == 0) {
			this.setPutStatusStr("未回");
		} else if (this.putStatus == 1) {
			this.setPutStatusStr("部分回");
		} else {
			this.setPutStatusStr("已回齐");
		}
		
		// Maps only 0, 1 and 2. Any other value matches no branch, so checkStatusStr keeps
		// whatever it held before, which is null on a new instance.
		if (this.checkStatus == 0) {
			this.setCheckStatusStr("未审核");
		} else if (this.checkStatus == 1) {
			this.setCheckStatusStr("已审核");
		} else if (this.checkStatus == 2) {
			this.setCheckStatusStr("作废");
		}
		
		// A null or zero date becomes "-" instead of being passed to DateUtil. So an unset plan
		// date shows as "-" rather than a formatted value.
		if (this.planDate != null && this.planDate != 0) {
			this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
		} else {
			this.setPlanDateStr("-"); 
			
		}
		
		// Same guard as planDate: null or 0 gives "-", and any other value is formatted by
		// DateUtil.getDateYYYYMMDD_java.
		if (this.createDate != null && this.createDate != 0) {
			this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
		} else {
			this.setCreateDateStr("-"); 
			
		}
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
