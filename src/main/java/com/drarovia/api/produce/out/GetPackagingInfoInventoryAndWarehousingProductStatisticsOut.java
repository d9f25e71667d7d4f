/*
 * Serializable per-product statistics row for packaging: standard fill quantity, the amounts
 * already boxed and already filled, the amount boxed this time, product and batch identity, a unit
 * id and name, and a sort key. The init method copies each of the four quantities into a matching
 * string suffixed with the unit name. After that the string fields are independent of the numbers,
 * so init has to be called again after any change to a quantity or to unitName.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

/**
 * 实体类
 *
 */
public class GetPackagingInfoInventoryAndWarehousingProductStatisticsOut implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 标准充填量
	 */
	private Integer elementQuantity;

	/**
	 * 已装箱量
	 */
	private Integer alreadyPackagingNum;

	/**
	 * 已充填量
	 */
	private Integer alreadyFillingNum;

	/**
	 * 本次装箱量
	 */
	private Integer currentPackagingNum;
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
	 * 批号
	 */
	private String productBatchCode;

	/**
	 * Numeric unit id; only unitName feeds the display strings.
	 */
	private Long unit;

	private String unitName;

	/**
	 * Primitive sort key, 0 unless set.
	 */
	private int sort;
	/**
	 * 已装箱量
	 */
	private String alreadyPackagingNumStr;

	/**
	 * 已充填量
	 */
	private String alreadyFillingNumStr;

	/**
	 * 本次装箱量
	 */
	private String currentPackagingNumStr;

	/**
	 * Filled by init from elementQuantity, or directly through its setter; a value set that way is
	 * overwritten the next time init runs.
	 */
	private String elementQuantityStr;

	/**
	 * Call after all four quantities and unitName are set. Each string is the number, a space and
	 * unitName, so alreadyPackagingNum 40 with unitName "pcs" gives "40 pcs". None of the four
	 * lines checks for null: an unset quantity gives "null pcs" and an unset unit gives "40 null".
	 */
	public void init(){
		this.setElementQuantityStr(elementQuantity+" "+unitName);
		this.setAlreadyPackagingNumStr(alreadyPackagingNum+" "+unitName);
		this.setAlreadyFillingNumStr(alreadyFillingNum+" "+unitName);
		this.setCurrentPackagingNumStr(currentPackagingNum+" "+unitName);
	}

	public String getElementQuantityStr() {
		return elementQuantityStr;
	}

	public void setElementQuantityStr(String elementQuantityStr) {
		this.elementQuantityStr = elementQuantityStr;
	}

	/**
	 * Raw amount for this packaging pass; its display form is currentPackagingNumStr.
	 */
	public Integer getCurrentPackagingNum() {
		return currentPackagingNum;
	}

	/**
	 * Changing this does not refresh currentPackagingNumStr until init runs again.
	 */
	public void setCurrentPackagingNum(Integer currentPackagingNum) {
		this.currentPackagingNum = currentPackagingNum;
	}

	public String getAlreadyPackagingNumStr() {
		return alreadyPackagingNumStr;
	}

	public void setAlreadyPackagingNumStr(String alreadyPackagingNumStr) {
		this.alreadyPackagingNumStr = alreadyPackagingNumStr;
	}

	public String getAlreadyFillingNumStr() {
		return alreadyFillingNumStr;
	}

	public void setAlreadyFillingNumStr(String alreadyFillingNumStr) {
		this.alreadyFillingNumStr = alreadyFillingNumStr;
	}

	public String getCurrentPackagingNumStr() {
		return currentPackagingNumStr;
	}

	public void setCurrentPackagingNumStr(String currentPackagingNumStr) {
		this.currentPackagingNumStr = currentPackagingNumStr;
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

	public Integer getAlreadyPackagingNum() {
		return alreadyPackagingNum;
	}

	public void setAlreadyPackagingNum(Integer alreadyPackagingNum) {
		this.alreadyPackagingNum = alreadyPackagingNum;
	}

	public Integer getAlreadyFillingNum() {
		return alreadyFillingNum;
	}

	public void setAlreadyFillingNum(Integer alreadyFillingNum) {
		this.alreadyFillingNum = alreadyFillingNum;
	}

}
