/*
 * Represents one product row of the packaging edit view: the overall total, the per-box quantity,
 * the sum over boxes, product and unit data, and a sequence number. init() derives the three
 * display strings from those numbers and unitName, so it must run after their setters and again
 * after any of them changes.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

/**
 * @Description 包装信息编辑 出参
 * 
 */
public class GetPackagingInfoEditProductByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	// 总数
	private Integer allNum;
	// 总数备注
	private String allNumStr;
	// 单箱商品数量
	private Integer elementQuantity;
	// 单箱商品数量备注
	private String elementQuantityStr;
	// 各单箱总数量
	private Integer totalNum;
	// 各单箱总数量备注
	private String totalNumStr;
	// 产品名称
	private String productName;
	// 单位名称
	private String unitName;
	// 半成品id
	private Long productProductionId;
	// 序号
	private int sort;

	// 生成带单位的数量文本
	public void init() {
		// There is no null handling here; each value is concatenated as it is. For example,
		// elementQuantity 6 with unitName "pcs" gives "6 pcs", while a null allNum gives "null
		// pcs", unlike the batch outputs, which fall back to "0".
		setElementQuantityStr(this.elementQuantity + " " + this.unitName);
		setTotalNumStr(this.totalNum + " " + this.unitName);
		setAllNumStr(this.allNum + " " + this.unitName);
	}

	public Integer getAllNum() {
		return allNum;
	}

	/**
	 * Does not update allNumStr; call init() again afterwards so the label matches the new number.
	 */
	public void setAllNum(Integer allNum) {
		this.allNum = allNum;
	}

	public String getAllNumStr() {
		return allNumStr;
	}

	public void setAllNumStr(String allNumStr) {
		this.allNumStr = allNumStr;
	}

	public String getElementQuantityStr() {
		return elementQuantityStr;
	}

	public void setElementQuantityStr(String elementQuantityStr) {
		this.elementQuantityStr = elementQuantityStr;
	}

	public String getTotalNumStr() {
		return totalNumStr;
	}

	public void setTotalNumStr(String totalNumStr) {
		this.totalNumStr = totalNumStr;
	}

	/**
	 * sort is a primitive int and reads 0 when it was never set.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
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

	public Integer getElementQuantity() {
		return elementQuantity;
	}

	public void setElementQuantity(Integer elementQuantity) {
		this.elementQuantity = elementQuantity;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

}
