/*
 * Serializable record of one signature on a packaging process step: the image path, a Long
 * signature time and a company scope. Plain getters and setters expose them without checks.
 */
package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class PackagingProcessSignature implements Serializable{
	//包装流程签字
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long packagingProcessId;//包装工序id
	private String signatureImg;//签字图片
	/**
	 * Kept as a Long, like the other date fields in this package; this class does no conversion or
	 * formatting.
	 */
	private Long signatureDate;//签字时间
	private Long companyId;//所属单位
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getPackagingProcessId() {
		return packagingProcessId;
	}
	public void setPackagingProcessId(Long packagingProcessId) {
		this.packagingProcessId = packagingProcessId;
	}
	public String getSignatureImg() {
		return signatureImg;
	}
	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}
	public Long getSignatureDate() {
		return signatureDate;
	}
	public void setSignatureDate(Long signatureDate) {
		this.signatureDate = signatureDate;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	
}
