/*
 * Represents one product row inside a packaging box for output, with the per-box and total
 * quantities, the unit name, and a sequence number. init() builds the two quantity labels from
 * those numbers and unitName, so it must run after they are set.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

/**
 * @Description 包装信息详情 出参
 * 
 */
public class GetPackagingBoxProductByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	// 单箱商品数量
	private Integer elementQuantity;
	// 单箱商品数量备注
	private String elementQuantityStr;
	// 总数
	private Integer totalNum;
	// 总数备注
	private String totalNumStr;
	// 产品名称
	private String productName;
	//单位名称
	private String unitName;
	// 半成品id
	private Long productProductionId;
	//  序号
	private int sort;
	//生成带单位的数量文本
	public void init(){
		// There is no null check here. String concatenation writes a null value as the text null,
		// so elementQuantity 6 with unitName null gives "6 null", and a null totalNum with
		// unitName "pcs" gives "null pcs".
		setElementQuantityStr(this.elementQuantity+" "+this.unitName);
		setTotalNumStr(this.totalNum+" "+this.unitName);
	}
	
	/**
	 * sort is a primitive int, so an unset sequence number reads as 0 rather than null.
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
