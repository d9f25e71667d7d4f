/*
 * Serializable row for one batch in the inventory check detail list: product, batch and production
 * ids, quantities, a unit id and name, a sort key, a tip text and a display flag. Callers set the
 * raw values and then call init, which turns two quantities into unit-labelled strings. Those
 * strings are stored, so they go stale if the numbers or unitName change afterwards and init is
 * not run again.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

/**
 * 实体类
 *
 */
public class GetPackagingInfoInventoryAndWarehousingCheckDetailOut implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 今日盘点数量
	 */
	private Integer takeQuantity;
	/**
	 * 可盘数量
	 */
	private Integer canTakeQuantity;
	/**
	 * 标准装箱数量
	 */
	private Integer elementQuantity;
	/**
	 * 批号
	 */
	private String productBatchCode;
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
	 * 显示
	 */
	private Integer isCheck;

	/**
	 * Primitive sort key; it reads as 0 when never set.
	 */
	private int sort;


	/**
	 * Unit id kept beside its display name; init reads only unitName.
	 */
	private Long unit;

	private String unitName;

	private String elementQuantityStr;

	private String canTakeQuantityStr;

	private String tips;

	/**
	 * Must run after takeQuantity, elementQuantity and unitName are set.
	 */
	public void init(){
		// Built from takeQuantity, with null taken as 0: takeQuantity 12 and unitName "kg" give
		// "12 kg", and a null takeQuantity gives "0 kg".
		this.setCanTakeQuantityStr((takeQuantity==null?0:takeQuantity)+" "+unitName);
		// There is no null guard here: string concatenation writes a null elementQuantity or
		// unitName as "null", so 24 with a null unit gives "24 null".
		this.setElementQuantityStr(elementQuantity+" "+unitName);
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getCanTakeQuantityStr() {
		return canTakeQuantityStr;
	}

	public void setCanTakeQuantityStr(String canTakeQuantityStr) {
		this.canTakeQuantityStr = canTakeQuantityStr;
	}

	public String getElementQuantityStr() {
		return elementQuantityStr;
	}

	public void setElementQuantityStr(String elementQuantityStr) {
		this.elementQuantityStr = elementQuantityStr;
	}

	public Long getUnit() {
		return unit;
	}

	public void setUnit(Long unit) {
		this.unit = unit;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public Integer getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Integer isCheck) {
		this.isCheck = isCheck;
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

	public Long getProductBatchId() {
		return productBatchId;
	}

	public void setProductBatchId(Long productBatchId) {
		this.productBatchId = productBatchId;
	}

	public String getProductBatchCode() {
		return productBatchCode;
	}

	public void setProductBatchCode(String productBatchCode) {
		this.productBatchCode = productBatchCode;
	}

	public Integer getElementQuantity() {
		return elementQuantity;
	}

	public void setElementQuantity(Integer elementQuantity) {
		this.elementQuantity = elementQuantity;
	}

	public Integer getCanTakeQuantity() {
		return canTakeQuantity;
	}

	public void setCanTakeQuantity(Integer canTakeQuantity) {
		this.canTakeQuantity = canTakeQuantity;
	}

	public Integer getTakeQuantity() {
		return takeQuantity;
	}

	public void setTakeQuantity(Integer takeQuantity) {
		this.takeQuantity = takeQuantity;
	}

}
