/*
 * Describes one finished-product batch line under a packaging notice as a serializable bean with
 * plain accessors. It holds production and batch keys, a product name, a quantity and a batch code
 * string.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

/**
 * 包装通知单对应成品批实体类
 */
public class AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 成品生产工单表
	 * 
	 * 此字段不能为空
	 */
	private Long productProductionId;
	
	/**
	 * 成品批量主键
	 * 
	 * 此字段不能为空
	 */
	private Long productBatchId;
	
	/**
	 * 成品生产等批量主键
	 */
	private Long orderProductionId;
	
	/**
	 * 产品名称
	 */
	private String productName;
	
	/**
	 * 产品数量
	 */
	private Integer quantity;
	
	/**
	 * 批次号
	 */
	private String confectInfoCode;

	public Long getProductProductionId() {
		return productProductionId;
	}

	/**
	 * Accepts null even though the field note says the value must be set; nothing in this class
	 * enforces that.
	 */
	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
	}

	public Long getOrderProductionId() {
		return orderProductionId;
	}

	public void setOrderProductionId(Long orderProductionId) {
		this.orderProductionId = orderProductionId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Integer getQuantity() {
		return quantity;
	}

	/**
	 * Quantity is a boxed Integer, so an unset value reads back as null rather than 0, and
	 * unboxing it in arithmetic would throw NullPointerException.
	 */
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Long getProductBatchId() {
		return productBatchId;
	}

	public void setProductBatchId(Long productBatchId) {
		this.productBatchId = productBatchId;
	}

	public String getConfectInfoCode() {
		return confectInfoCode;
	}

	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}
	
}
