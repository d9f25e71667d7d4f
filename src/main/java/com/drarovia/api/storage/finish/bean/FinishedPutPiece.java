/*
 * Serializable record of one box placed into finished-goods storage. It holds the quantity in the
 * box, the box's sort number, and the ids of its company and of the storage-in record it belongs
 * to. init derives the display label sortRemarkStr from sortRemark, so call it after sortRemark is
 * set.
 */
package com.drarovia.api.storage.finish.bean;

import java.io.Serializable;

/** 
 * @Description:成品入库表
 */
public class FinishedPutPiece implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long companyId;
	
	/**
	 * Wraps sortRemark as 第N箱. For example, sortRemark 3 gives 第3箱. A null sortRemark gives
	 * 第null箱, because string concatenation prints null.
	 */
	public void init() {
		setSortRemarkStr("第" + sortRemark + "箱");
	}

	/**
	 * Only init or a direct set fills this label. A later setSortRemark does not refresh it.
	 */
	private String sortRemarkStr;

	public String getSortRemarkStr() {
		return sortRemarkStr;
	}

	public void setSortRemarkStr(String sortRemarkStr) {
		this.sortRemarkStr = sortRemarkStr;
	}
	
	private Long	id;
	
	private	Long	finishedPutStorageId;
	
	private	Integer	quantity;
	
	private	Integer	sortRemark;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFinishedPutStorageId() {
		return finishedPutStorageId;
	}

	public void setFinishedPutStorageId(Long finishedPutStorageId) {
		this.finishedPutStorageId = finishedPutStorageId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getSortRemark() {
		return sortRemark;
	}

	public void setSortRemark(Integer sortRemark) {
		this.sortRemark = sortRemark;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

}
