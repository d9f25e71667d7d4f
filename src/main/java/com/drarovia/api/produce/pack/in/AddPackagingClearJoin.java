/*
 * Carries one clearance request for a packaging work order as a serializable bean. It holds a type
 * code, the work order key and an operator signature image string, read and written through plain
 * getters and setters with no checks.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

/**
 * 总包装日期附表实体类
 */
public class AddPackagingClearJoin implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 类型（0：开始清场，1：结束清场）
	 * 
	 * 此字段不能为空
	 */
	private Integer type;

	/**
	 * 总包工单表主键
	 * 
	 * 此字段不能为空
	 */
	private Long packagingInfoId;

	/**
	 * 操作签名
	 */
	private String operateSignatureImg;

	public Integer getType() {
		return type;
	}

	/**
	 * Stores whatever Integer it is given, null included; the field note lists 0 and 1, but
	 * nothing here restricts the value.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public Long getPackagingInfoId() {
		return packagingInfoId;
	}

	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}

	public String getOperateSignatureImg() {
		return operateSignatureImg;
	}

	public void setOperateSignatureImg(String operateSignatureImg) {
		this.operateSignatureImg = operateSignatureImg;
	}

}
