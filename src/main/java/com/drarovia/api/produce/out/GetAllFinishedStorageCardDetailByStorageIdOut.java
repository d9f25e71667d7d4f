/*
 * One detail row of a finished storage card. It carries order and batch identity, box and order
 * quantities, a standard code, finish, check-finish and expiration dates, a sort position, the
 * company, a user name and a signature image. init() turns the numeric qualityStatus into the
 * display label statusStr using the FinishedQualityStatus codes; it must be called after
 * setQualityStatus, and setStatusStr can preset or overwrite the label.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.annotate.storage.FinishedQualityStatus;

import java.io.Serializable;

public class GetAllFinishedStorageCardDetailByStorageIdOut implements Serializable{
	private static final long	serialVersionUID	= 1L;
	private Long				orderId;
	private Long				boxId;
	private String				orderCode;
	private String				orderName;
	private Integer				orderQuantity;
	private String				standardCode;
	private Long				finishDate;
	private Long				checkFinishDate;
	private Long				expirationDate;
	/**
	 * This is a Long while quantity and orderQuantity are Integer, so arithmetic that mixes them
	 * widens to long.
	 */
	private Long				boxQuantity;
	/**
	 * Numeric code that init() maps to a label; null is allowed and gets the same label as the
	 * checking code.
	 */
	private Integer				qualityStatus;
	private Integer				quantity;
	private Integer				sort;
	/**
	 * Display label set by init(); it is null until init() or setStatusStr runs.
	 */
	private String				statusStr;
	private Long				companyId;
	private String              userName;
	private String              signatureImg;
	private Long                orderBatchId;
	private String              confectInfoCode;

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public Long getBoxId() {
		return boxId;
	}

	public void setBoxId(Long boxId) {
		this.boxId = boxId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	// Sets the display text for the quality status; a missing status counts as still being checked
	public void init() {
		// The null test comes first, and because || short-circuits, a missing status never reaches
		// the code comparisons and takes the first label straight away.
		if (qualityStatus == null || qualityStatus == FinishedQualityStatus.CHECKING.status) {
			statusStr = "待检验";
		} else if (qualityStatus == FinishedQualityStatus.QUALITY.status) {
			statusStr = "合格";
		} else if (qualityStatus == FinishedQualityStatus.UN_QUALITY.status) {
			// For instance, a qualityStatus equal to UN_QUALITY.status fails the first two tests
			// and receives this third label.
			statusStr = "不合格";
		}
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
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

	public Long getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Long getBoxQuantity() {
		return boxQuantity;
	}

	public void setBoxQuantity(Long boxQuantity) {
		this.boxQuantity = boxQuantity;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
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

	public Integer getQualityStatus() {
		return qualityStatus;
	}

	public void setQualityStatus(Integer qualityStatus) {
		this.qualityStatus = qualityStatus;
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

	public Long getOrderBatchId() {
		return orderBatchId;
	}

	public void setOrderBatchId(Long orderBatchId) {
		this.orderBatchId = orderBatchId;
	}

	public String getConfectInfoCode() {
		return confectInfoCode;
	}

	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}
}
