/*
 * Holds one detail row of a semi-finished scrap record: the batch it came from, the weight
 * scrapped and the receive detail it is linked to, with plain getters and setters and no derived
 * fields. Rows sit under a HalfOperationScrap header, both in that header's detail list and
 * through operationScrapId.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;

// 半成品作业报废明细
public class HalfOperationScrapDetail implements Serializable{
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long operationScrapId;	// 报废表头ID
	private Long orderBatchId;	// 批次id
	private String orderBatchCode; // 批次号
	/**
	 * Stored unscaled as BigDecimal. This class has no init(), so no kg display string is derived
	 * from it.
	 */
	private BigDecimal scrapWeight; // 报废重量
	private Long receiveDetailId;	// 领料id
	private Long companyId;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getOperationScrapId() {
		return operationScrapId;
	}
	public void setOperationScrapId(Long operationScrapId) {
		this.operationScrapId = operationScrapId;
	}
	public Long getOrderBatchId() {
		return orderBatchId;
	}
	public void setOrderBatchId(Long orderBatchId) {
		this.orderBatchId = orderBatchId;
	}
	public String getOrderBatchCode() {
		return orderBatchCode;
	}
	public void setOrderBatchCode(String orderBatchCode) {
		this.orderBatchCode = orderBatchCode;
	}
	public BigDecimal getScrapWeight() {
		return scrapWeight;
	}
	public void setScrapWeight(BigDecimal scrapWeight) {
		this.scrapWeight = scrapWeight;
	}
	public Long getReceiveDetailId() {
		return receiveDetailId;
	}
	public void setReceiveDetailId(Long receiveDetailId) {
		this.receiveDetailId = receiveDetailId;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
