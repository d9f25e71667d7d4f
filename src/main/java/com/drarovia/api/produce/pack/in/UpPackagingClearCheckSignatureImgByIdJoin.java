/*
 * Carries a review signature update for one clearance record: the record key, the packaging info
 * key, a signature image string and a review time held as a Long.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

/**
 * 总包装日期附表实体类
 */
public class UpPackagingClearCheckSignatureImgByIdJoin implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 总包工单表主键
	 * 
	 * 此字段不能为空
	 */
	private Long id;
	
	/**
	 * 总包任务表主键
	 * 
	 * 此字段不能为空
	 */
	private Long packagingInfoId;

	/**
	 * 复核签名
	 */
	private String checkSignatureImg;

	/**
	 * 复核任务时间
	 */
	private Long checkSignatureDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPackagingInfoId() {
		return packagingInfoId;
	}

	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}

	public String getCheckSignatureImg() {
		return checkSignatureImg;
	}

	public void setCheckSignatureImg(String checkSignatureImg) {
		this.checkSignatureImg = checkSignatureImg;
	}

	public Long getCheckSignatureDate() {
		return checkSignatureDate;
	}

	/**
	 * The review time is a raw Long, and this class fixes neither its unit nor its epoch, so the
	 * code that writes it and the code that reads it must agree on both.
	 */
	public void setCheckSignatureDate(Long checkSignatureDate) {
		this.checkSignatureDate = checkSignatureDate;
	}

}
