/*
 * Holds the fields of a finished-goods storage card: batch code, order identity, dates, box size,
 * planned quantity, inspection status, and the operator's name and signature image. It only stores
 * values. Each field is filled by a caller through its setter, and nothing here derives one field
 * from another.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID of 1, so under default Java serialization, streams
 * written before a field was added still load, and the new field takes its default value.
 */
public class GetFinishedPutStorageCardByIdOut implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 检测完成标识<br/>
	 */
	private Boolean isComplete;
	/**
	 * 确定批号PcrGroup.confectInfoCode
	 */
	private String confectInfoCode;
	/**
	 * ProductOrder.id <br/>
	 * 根据orderId 获取 orderCode orderName
	 */
	private Long orderId;

	/**
	 * 产品订单编号 通过orderId获得
	 */
	private String orderCode;
	/**
	 * 产品名称 通过orderId获得
	 */
	private String orderName;

	/**
	 * 有效期限
	 */
	private Long expirationDate;
	/**
	 * 包装箱规
	 */
	private Integer boxQuantity;

	/**
	 * 成品完工时间 ProductProduction.finishDate
	 */
	private Long finishDate;

	/**
	 * 检验标准 通过orderId 获取 specification
	 */
	private String standardCode;

	/**
	 * 计划生产数量 通过orderId 获取 orderQuantity
	 */
	private Integer orderQuantity;

	/**
	 * 检验完成时间 product_finished_put_storage.checkFinishDate <br/>
	 * 检验完成后 的时间
	 */
	private Long checkFinishDate;
	/**
	 * 状态 product_finished_put_storage.status<br/>
	 * 0:检验中 1:合格 2:不合格
	 */
	private Integer status;

	/**
	 * 操作者  根据 user.get(FinishedPutStorage(orderId).createUserId）获得 user.name
	 */
	private String userName;

	/**
	 * 操作人的签字照片  attachment.type=28 and ownerId=productFinishedPutStorageId
	 */
	private String signatureImg;

	/**
	 * The accessors for isComplete are named getComplete and setComplete, so bean tools see the
	 * property as "complete", not "isComplete". Being a boxed Boolean, it can be null, which
	 * callers that unbox it must handle.
	 */
	public Boolean getComplete() {
		return isComplete;
	}

	public void setComplete(Boolean complete) {
		isComplete = complete;
	}

	public String getConfectInfoCode() {
		return confectInfoCode;
	}

	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	/**
	 * expirationDate, finishDate and checkFinishDate are kept as raw Long values. No formatting or
	 * range check happens here, and any of them may be null.
	 */
	public Long getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Integer getBoxQuantity() {
		return boxQuantity;
	}

	public void setBoxQuantity(Integer boxQuantity) {
		this.boxQuantity = boxQuantity;
	}

	public Long getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Long finishDate) {
		this.finishDate = finishDate;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public Integer getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(Integer orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public Long getCheckFinishDate() {
		return checkFinishDate;
	}

	public void setCheckFinishDate(Long checkFinishDate) {
		this.checkFinishDate = checkFinishDate;
	}

	/**
	 * status keeps the raw inspection code. Unlike the init() methods of the other outputs, this
	 * class derives no text label from it.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}
}
