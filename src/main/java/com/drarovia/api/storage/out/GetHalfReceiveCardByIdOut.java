/*
 * Carries a half-finished receiving card: order and product identity, batch code, received amount,
 * dates, status, signature image references and a map of extra remark text. It is a plain
 * Serializable bean with no derived fields. The caller fills each value through setters, and the
 * getters return the stored references as they are.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class GetHalfReceiveCardByIdOut implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * ProductProduction表中的orderId,通过orderId获得OrderCode,productName
	 */
	private Long productBatchId;
	/**
	 * 订单编号 ProductOrder表中的code
	 */
	private String orderCode;
	/**
	 * 产品名称 ProductOrder表中的name 或者ProductOrderLevel productName 然后保存到HalfReceiveCard 中 snapshotName
	 */
	private String productName;
	/**
	 * 产品id  通过 HalfReceiveCard 中的snapshotName 获取
	 */
	private Long productId;
	/**
	 * 规格 ProductOrderLevel表中的specification
	 */
	private String specification;
	/**
	 * 生产批号 ProductionInfo的汇总信息中
	 */
	private String productBatchCode;
	/**
	 * 入库数量 ProductionInfo的汇总信息中
	 */
	private BigDecimal planConfectWeight;
	/**
	 * 镀膜完成时间 通过ProductProduction的finishDate
	 */
	private Long confectDate;
	/**
	 * 操作人签字
	 */
	private String operateSignatureImg;
	/**
	 * 有效期 HalfReceiveCard 中的 restrictDate
	 */
	private Long restrictDate;
	/**
	 * 检验员签字 attachment.type=27 and ownerid=halfReceive.id
	 */
	private String checkSignatureImg;
	/**
	 * 状态(0:待检验 1:部分检验 2:已检验 3:不合格已处理)
	 */
	private Integer status;
	/**
	 * 入库日期 HalfReceiveCard 中的 decideDate
	 */
	private Long decideDate;
	/**
	 * 相关签字版 图片的 url
	 */
	private String signatureImg;



	/**
	 * 对右划显示的数据进行封装
	 */
	private Map<String, String> remarkMap;

	public Long getProductBatchId() {
		return productBatchId;
	}

	public void setProductBatchId(Long productBatchId) {
		this.productBatchId = productBatchId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getProductBatchCode() {
		return productBatchCode;
	}

	public void setProductBatchCode(String productBatchCode) {
		this.productBatchCode = productBatchCode;
	}

	/**
	 * planConfectWeight is a BigDecimal, so amounts keep exact decimal digits. Compare values with
	 * compareTo, because equals also checks scale, so 2.0 and 2.00 are not equal.
	 */
	public BigDecimal getPlanConfectWeight() {
		return planConfectWeight;
	}

	public void setPlanConfectWeight(BigDecimal planConfectWeight) {
		this.planConfectWeight = planConfectWeight;
	}

	/**
	 * confectDate, restrictDate and decideDate are stored as raw Long values with no formatting or
	 * range check here, and any of them may be null.
	 */
	public Long getConfectDate() {
		return confectDate;
	}

	public void setConfectDate(Long confectDate) {
		this.confectDate = confectDate;
	}

	public Long getRestrictDate() {
		return restrictDate;
	}

	public void setRestrictDate(Long restrictDate) {
		this.restrictDate = restrictDate;
	}

	public String getOperateSignatureImg() {
		return operateSignatureImg;
	}

	public void setOperateSignatureImg(String operateSignatureImg) {
		this.operateSignatureImg = operateSignatureImg;
	}

	public String getCheckSignatureImg() {
		return checkSignatureImg;
	}

	public void setCheckSignatureImg(String checkSignatureImg) {
		this.checkSignatureImg = checkSignatureImg;
	}

	/**
	 * status keeps the raw code, 0 to 3 as the field comment lists, and this class derives no
	 * label from it.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getDecideDate() {
		return decideDate;
	}

	public void setDecideDate(Long decideDate) {
		this.decideDate = decideDate;
	}

	public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}

	/**
	 * Returns the map itself, so a caller's edits change this object. Serializing the whole object
	 * succeeds only if the map implementation stored here is serializable, as HashMap is.
	 */
	public Map<String, String> getRemarkMap() {
		return remarkMap;
	}

	public void setRemarkMap(Map<String, String> remarkMap) {
		this.remarkMap = remarkMap;
	}

	/**
	 * Exposes the fixed serialVersionUID of 1 through a static getter, and it touches no instance
	 * state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
