/*
 * One detail row of a finished put-storage card: order identity and quantities, sort position,
 * batch code, finish date, box and company ids, and a numeric quality status. init() builds the
 * display label statusStr from qualityStatus using the FinishedQualityStatus codes, so it must run
 * after setQualityStatus; setStatusStr can also set the label directly.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.annotate.storage.FinishedQualityStatus;

import java.io.Serializable;

public class GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long					orderId;
	private String					orderCode;
	private String					orderName;
	private Integer					quantity;
	private Integer					sort;
	private String					orderBatchCode;
	private Long					finishedDate;
	/**
	 * Numeric code that init() compares against the FinishedQualityStatus status values.
	 */
	private Integer					qualityStatus;
	/**
	 * Display label that stays null until init() or setStatusStr assigns it.
	 */
	private String					statusStr;
	private Long                    boxId;
	private Integer                 orderQuantity;
	private Long                    companyId;

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public Long getBoxId() {
		return boxId;
	}

	public void setBoxId(Long boxId) {
		this.boxId = boxId;
	}

	// Sets the display text for the current quality status
	public void init() {
		// The codes are tested in the order CHECKING, QUALITY, UN_QUALITY, and a code that matches
		// none of them leaves statusStr unchanged, so an earlier label or null stays in place. For
		// example, a qualityStatus equal to QUALITY.status fails the first test, matches the
		// second and gets the second label.
		if (qualityStatus == FinishedQualityStatus.CHECKING.status) {
			statusStr = "待检验";
		} else if (qualityStatus == FinishedQualityStatus.QUALITY.status) {
			statusStr = "合格";
		} else if (qualityStatus == FinishedQualityStatus.UN_QUALITY.status) {
			statusStr = "不合格";
		}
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

	public Integer getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(Integer orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getOrderBatchCode() {
		return orderBatchCode;
	}

	public void setOrderBatchCode(String orderBatchCode) {
		this.orderBatchCode = orderBatchCode;
	}

	public Long getFinishedDate() {
		return finishedDate;
	}

	public void setFinishedDate(Long finishedDate) {
		this.finishedDate = finishedDate;
	}

	public Integer getQualityStatus() {
		return qualityStatus;
	}

	public void setQualityStatus(Integer qualityStatus) {
		this.qualityStatus = qualityStatus;
	}


}
