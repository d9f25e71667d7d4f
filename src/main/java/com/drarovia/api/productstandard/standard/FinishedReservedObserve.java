/*
 * Holds one observation record for a finished-product sample: stored ids, timestamps, check type
 * and result, image and signature links, plus display-only strings. Callers set the raw fields
 * through the setters and then call init. init derives createDateStr and checkResultStr from
 * createDate and checkResult, and sets operateStr. init does not touch checkTypeStr, so that must
 * be set separately. The record's images travel in finishedReservedObserveImgs as
 * FinishedReservedObserveImg entries.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 要布留样观察
 *
 */
public class FinishedReservedObserve implements Serializable {

	/**
	 * 成品要布留样留样实体类
	 */
	private Long id;// 主键ID
	private Long finishedReservedId;// 成品要布留样ID
	private Long createDate;//创建时间
	private String checkType;// 检验类型
	/**
	 * init compares checkResult only against 0, so any other non-null value, such as 1, displays
	 * as passed.
	 */
	private Integer checkResult;// 检验结果，0为不合格，例1为合格
	private Long editDate;// 修改时间
	private Long editUserId;// 修改人ID
	private String editUserName;// 修改人名称
	private String observeImg; // 留样图片链接
	private String userSignatureImg; // 用户电子签名链接
    private Long companyId;//企业id
    /**
     * sort is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int sort; //序号
    private String remark; //备注
    private String checkResultStr;//检验结果  中文
    private String checkTypeStr;//检验类型  中文
    private String createDateStr;//创建时间  字符串
    private String operateStr;//操作  字符串
    
    /**
     * The setter stores the given list reference and the getter returns that same reference, with
     * no copy and no null check.
     */
    private List<FinishedReservedObserveImg> finishedReservedObserveImgs;//留样图片
    
    
    /**
     * Must run after createDate and checkResult are set. checkResult is unboxed for the comparison
     * with 0, so a null value throws NullPointerException. Calling it again overwrites the three
     * derived strings from the current fields.
     */
    public void init(){
    	this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
    	// For example, checkResult 0 gives 不合格, while 1 or 2 both give 合格.
    	this.setCheckResultStr(checkResult==0?"不合格":"合格");
    	// Here operateStr is set to 详情 whatever the check result is.
    	this.operateStr = "详情";
    }
    

	public List<FinishedReservedObserveImg> getFinishedReservedObserveImgs() {
		return finishedReservedObserveImgs;
	}


	public void setFinishedReservedObserveImgs(List<FinishedReservedObserveImg> finishedReservedObserveImgs) {
		this.finishedReservedObserveImgs = finishedReservedObserveImgs;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFinishedReservedId() {
		return finishedReservedId;
	}

	public void setFinishedReservedId(Long finishedReservedId) {
		this.finishedReservedId = finishedReservedId;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public Integer getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(Integer checkResult) {
		this.checkResult = checkResult;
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

	public String getEditUserName() {
		return editUserName;
	}

	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
	}

	public String getObserveImg() {
		return observeImg;
	}

	public void setObserveImg(String observeImg) {
		this.observeImg = observeImg;
	}

	public String getUserSignatureImg() {
		return userSignatureImg;
	}

	public void setUserSignatureImg(String userSignatureImg) {
		this.userSignatureImg = userSignatureImg;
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

	public String getCheckResultStr() {
		return checkResultStr;
	}

	public void setCheckResultStr(String checkResultStr) {
		this.checkResultStr = checkResultStr;
	}

	public String getOperateStr() {
		return operateStr;
	}

	public void setOperateStr(String operateStr) {
		this.operateStr = operateStr;
	}


	public String getCheckTypeStr() {
		return checkTypeStr;
	}


	public void setCheckTypeStr(String checkTypeStr) {
		this.checkTypeStr = checkTypeStr;
	}
}
