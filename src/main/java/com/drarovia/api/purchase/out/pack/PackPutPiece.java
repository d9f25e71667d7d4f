/*
 * Holds one source-batch record for a packaging receiving line: its quantity, production batch
 * code, remark, company and the two dates, with plain accessors only. PackPutInfo keeps a list of
 * this type in packPutPieces, and nothing here derives display strings.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PackPutPiece implements Serializable{

	private static final long serialVersionUID = 1L;

	// Fields
	//源批次ID
	private Long id;
	//包材出库明细ID
	private Long packPutInfoId;
	//出库数量
	private Integer quantity;
	//退库理由
	private String sortRemark;
	//公司ID
	private Long companyId;
	//生产批次
	private String batchCode;
	//入库时间
	private Long putDate;
	//有效期
	private Long expirationDate;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Id of the parent line; this class only stores it and does no lookup.
	 */
	public Long getPackPutInfoId() {
		return packPutInfoId;
	}
	public void setPackPutInfoId(Long packPutInfoId) {
		this.packPutInfoId = packPutInfoId;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public String getSortRemark() {
		return sortRemark;
	}
	public void setSortRemark(String sortRemark) {
		this.sortRemark = sortRemark;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	/**
	 * putDate and expirationDate stay raw Long timestamps; no formatting happens in this class.
	 */
	public Long getPutDate() {
		return putDate;
	}
	public void setPutDate(Long putDate) {
		this.putDate = putDate;
	}
	public Long getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}
	/**
	 * Returns the same value as serialVersionUID.
	 */
	public static long getSerialVersionUid() {
		return 1L;
	}
}
