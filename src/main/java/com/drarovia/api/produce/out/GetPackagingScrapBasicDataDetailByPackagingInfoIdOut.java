/*
 * Serializable detail row feeding a packaging scrap form: the largest and current scrap
 * quantities, product and batch ids, product name, the boxing batch code, the standard box
 * quantity and the unit name. It holds data only, and nothing here relates the current scrap
 * amount to the maximum.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

/**
 * 实体类
 *
 */
public class GetPackagingScrapBasicDataDetailByPackagingInfoIdOut implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 最大报废量
	 */
	private Integer maxScrapQuantity;

	/**
	 * 当前报废量
	 */
	private Integer currentScrapQuantity;


	/**
	 * 成品生产ID
	 */
	private Long productProductionId;
	/**
	 * 批次ID
	 */
	private Long productBatchId;
	/**
	 * 产品名称
	 */
	private String productName;

	/**
	 * 装箱批号
	 */
	private String confectInfoCode;

	/**
	 * 标准装箱量
	 */
	private Integer elementQuantity;

	/**
	 * 单位
	 */
	private String unitName;

	/**
	 * Null until set; there is no default of 0 as in the inventory output bean in this package.
	 */
	public Integer getCurrentScrapQuantity() {
		return currentScrapQuantity;
	}

	public void setCurrentScrapQuantity(Integer currentScrapQuantity) {
		this.currentScrapQuantity = currentScrapQuantity;
	}

	public Long getProductBatchId() {
		return productBatchId;
	}

	public void setProductBatchId(Long productBatchId) {
		this.productBatchId = productBatchId;
	}

	public Long getProductProductionId() {
		return productProductionId;
	}

	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getConfectInfoCode() {
		return confectInfoCode;
	}

	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}

	public Integer getElementQuantity() {
		return elementQuantity;
	}

	public void setElementQuantity(Integer elementQuantity) {
		this.elementQuantity = elementQuantity;
	}

	/**
	 * Only the unit name is carried here, with no numeric unit id beside it.
	 */
	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * Plain getter; neither this nor the setter compares the value against currentScrapQuantity.
	 */
	public Integer getMaxScrapQuantity() {
		return maxScrapQuantity;
	}

	public void setMaxScrapQuantity(Integer maxScrapQuantity) {
		this.maxScrapQuantity = maxScrapQuantity;
	}

}
