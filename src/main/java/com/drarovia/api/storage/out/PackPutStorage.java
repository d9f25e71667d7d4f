/*
 * Serializable bean for an inbound storage record: code, numeric status, a detail reference, two
 * signer groups each with user id, name, signature image and signature date, owning company and a
 * list of storage locations. init turns status into statusStr, formats the cc003 signature date,
 * and switches operation to another label when the record is not in the STORAGE state. The zl003
 * signature date and the location list stay exactly as callers set them.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PackPutStorageStatus;

import java.io.Serializable;
import java.util.List;

public class PackPutStorage implements Serializable {
	
    private static final long serialVersionUID = 1L;
	//ID
    private Long id;
    //入库单号
	private String code;
	//状态
	private Integer status;
	//入库明细ID
	private Long packStorageDetailId;
	//报检：检验人ID、检验人签名、检验人签名时间
	private Long zl003UserId;
	/**
	 * Name, image and date complete the zl003 signer group keyed by zl003UserId; init never
	 * formats zl003SignatureDate.
	 */
	private String zl003UserName;
	private String zl003SignatureImg;
	private Long zl003SignatureDate;
	//成品仓：库管人ID、库管人签名
	private Long cc003UserId;
	/**
	 * Rest of the cc003 signer group; its date is the only one init formats, into
	 * cc003SignatureDateStr.
	 */
	private String cc003UserName;
	private String cc003SignatureImg;
	private Long cc003SignatureDate;
	//所属公司
	private Long companyId;
	/**
	 * Not read or changed by init; it holds whatever list the caller set.
	 */
	private List<PackPutStorageLocation> packPutStorageLocations;
	private String statusStr;
	/**
	 * Default label kept only while init leaves it alone; init replaces it whenever status is not
	 * STORAGE.
	 */
	private String operation="查看入库单";
	private String cc003SignatureDateStr;
	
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public Long getPackStorageDetailId() {
		return packStorageDetailId;
	}

	public void setPackStorageDetailId(Long packStorageDetailId) {
		this.packStorageDetailId = packStorageDetailId;
	}

	public Long getZl003UserId() {
		return zl003UserId;
	}

	public void setZl003UserId(Long zl003UserId) {
		this.zl003UserId = zl003UserId;
	}

	public String getZl003UserName() {
		return zl003UserName;
	}

	public void setZl003UserName(String zl003UserName) {
		this.zl003UserName = zl003UserName;
	}

	public String getZl003SignatureImg() {
		return zl003SignatureImg;
	}

	public void setZl003SignatureImg(String zl003SignatureImg) {
		this.zl003SignatureImg = zl003SignatureImg;
	}

	public Long getZl003SignatureDate() {
		return zl003SignatureDate;
	}

	public void setZl003SignatureDate(Long zl003SignatureDate) {
		this.zl003SignatureDate = zl003SignatureDate;
	}

	public Long getCc003UserId() {
		return cc003UserId;
	}

	public void setCc003UserId(Long cc003UserId) {
		this.cc003UserId = cc003UserId;
	}

	public String getCc003UserName() {
		return cc003UserName;
	}

	public void setCc003UserName(String cc003UserName) {
		this.cc003UserName = cc003UserName;
	}

	public String getCc003SignatureImg() {
		return cc003SignatureImg;
	}

	public void setCc003SignatureImg(String cc003SignatureImg) {
		this.cc003SignatureImg = cc003SignatureImg;
	}

	public Long getCc003SignatureDate() {
		return cc003SignatureDate;
	}

	public void setCc003SignatureDate(Long cc003SignatureDate) {
		this.cc003SignatureDate = cc003SignatureDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public List<PackPutStorageLocation> getPackPutStorageLocations() {
		return packPutStorageLocations;
	}

	public void setPackPutStorageLocations(List<PackPutStorageLocation> packPutStorageLocations) {
		this.packPutStorageLocations = packPutStorageLocations;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getCc003SignatureDateStr() {
		return cc003SignatureDateStr;
	}

	public void setCc003SignatureDateStr(String cc003SignatureDateStr) {
		this.cc003SignatureDateStr = cc003SignatureDateStr;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

	/**
	 * Reads status and cc003SignatureDate at call time, so call it after both are set.
	 */
	public void init() {
		// Two-way mapping: only STORAGE shows its own name, and any status not equal to
		// STORAGE.status reaches the else branch and shows NOT_STORAGE's name.
		if(status==PackPutStorageStatus.STORAGE.status){
			setStatusStr(PackPutStorageStatus.STORAGE.name);
		}else{
			setStatusStr(PackPutStorageStatus.NOT_STORAGE.name);
		}
		// A missing or zero date becomes an empty string here, not the "-" that PackGrant.init
		// uses.
		if(cc003SignatureDate==null||cc003SignatureDate==0){
			setCc003SignatureDateStr("");
		}else{
			setCc003SignatureDateStr(DateUtil.getDateYYYYMMDD_java(cc003SignatureDate));
		}
		// The label changes in this direction only; a record whose status later becomes STORAGE
		// keeps "去入库" after another init call, since nothing restores the default.
		if(status!=PackPutStorageStatus.STORAGE.status){
			setOperation("去入库");
		}
	}
}
