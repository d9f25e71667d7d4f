/*
 * Holds one pack usage row: pack identity, unit, and five numeric quantities, each paired with a
 * text field. init fills the text fields by appending unitName to each quantity, treating a null
 * quantity as 0. The text fields are snapshots, so init must run after the quantities and unitName
 * are set and again after any of them changes.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

/**
 * Apart from init, every member is a plain field with a getter and setter and no checks.
 */
public class GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks deserialization of older serialized rows.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * BASICPACKID 基础司令包ID
	 */
	private Long basicPackId;

	/**
	 * BASICPACKCODE 基础司令包编号
	 */
	private String basicPackCode;

	/**
	 * BASICPACKNAME 基础司令包名称
	 */
	private String basicPackName;

	/**
	 * PACKTYPEID 司令包类型ID（与基础司令包ID关联）
	 */
	private Long packtypeId;

	/**
	 * PACKTYPENAME 司令包类型名称
	 */
	private String packtypeName;

	/**
	 * 型号
	 */
	private String specification;

	/**
	 * UNIT 计量单位
	 */
	private Long unit;

	/**
	 * UNITNAME 单位名称
	 */
	private String unitName;

	/**
	 * ORDERQUANTITY 工单使用量
	 */
	private Integer orderQuantity;

	/**
	 * SPAREQUANTITY 工单备量
	 */
	private Integer spareQuantity;

	/**
	 * RECEIVEQUANTITY 本方领用量
	 */
	private Integer receiveQuantity;

	/**
	 * SCRAPQUANTITY 本方报废量
	 */
	private Integer scrapQuantity;

	/**
	 * RESIDUEQUANTITY 本方剩余量
	 */
	private Integer residueQuantity;

	/**
	 * sort is a primitive int, so it defaults to 0 and can never be null, unlike the quantity
	 * fields.
	 */
	private int sort;

	/**
	 * RESIDUEQUANTITYSTR 本方剩余量
	 */
	private String residueQuantityStr;

	/**
	 * ORDERQUANTITYSTR 工单使用量
	 */
	private String orderQuantityStr;

	/**
	 * SPAREQUANTITYSTR 工单备量
	 */
	private String spareQuantityStr;

	/**
	 * RECEIVEQUANTITYSTR 本方领用量
	 */
	private String receiveQuantityStr;

	/**
	 * SCRAPQUANTITYSTR 本方报废量
	 */
	private String scrapQuantityStr;

	/**
	 * productRemark 备注
	 */
	private String productRemark;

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

	public String getProductRemark() {
		return productRemark;
	}

	public void setProductRemark(String productRemark) {
		this.productRemark = productRemark;
	}

	public Long getBasicPackId() {
		return basicPackId;
	}

	public void setBasicPackId(Long basicPackId) {
		this.basicPackId = basicPackId;
	}

	public String getBasicPackCode() {
		return basicPackCode;
	}

	public void setBasicPackCode(String basicPackCode) {
		this.basicPackCode = basicPackCode;
	}

	public String getBasicPackName() {
		return basicPackName;
	}

	public void setBasicPackName(String basicPackName) {
		this.basicPackName = basicPackName;
	}

	public Long getPacktypeId() {
		return packtypeId;
	}

	public void setPacktypeId(Long packtypeId) {
		this.packtypeId = packtypeId;
	}

	public String getPacktypeName() {
		return packtypeName;
	}

	public void setPacktypeName(String packtypeName) {
		this.packtypeName = packtypeName;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public Integer getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(Integer orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public Integer getSpareQuantity() {
		return spareQuantity;
	}

	public void setSpareQuantity(Integer spareQuantity) {
		this.spareQuantity = spareQuantity;
	}

	public Integer getScrapQuantity() {
		return scrapQuantity;
	}

	public void setScrapQuantity(Integer scrapQuantity) {
		this.scrapQuantity = scrapQuantity;
	}

	public Integer getReceiveQuantity() {
		return receiveQuantity;
	}

	public void setReceiveQuantity(Integer receiveQuantity) {
		this.receiveQuantity = receiveQuantity;
	}

	public Integer getResidueQuantity() {
		return residueQuantity;
	}

	public void setResidueQuantity(Integer residueQuantity) {
		this.residueQuantity = residueQuantity;
	}

	/**
	 * Returns 0 unless setSort was called.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getResidueQuantityStr() {
		return residueQuantityStr;
	}

	public void setResidueQuantityStr(String residueQuantityStr) {
		this.residueQuantityStr = residueQuantityStr;
	}

	public String getOrderQuantityStr() {
		return orderQuantityStr;
	}

	public void setOrderQuantityStr(String orderQuantityStr) {
		this.orderQuantityStr = orderQuantityStr;
	}

	public String getSpareQuantityStr() {
		return spareQuantityStr;
	}

	public void setSpareQuantityStr(String spareQuantityStr) {
		this.spareQuantityStr = spareQuantityStr;
	}

	public String getReceiveQuantityStr() {
		return receiveQuantityStr;
	}

	public void setReceiveQuantityStr(String receiveQuantityStr) {
		this.receiveQuantityStr = receiveQuantityStr;
	}

	public String getScrapQuantityStr() {
		return scrapQuantityStr;
	}

	public void setScrapQuantityStr(String scrapQuantityStr) {
		this.scrapQuantityStr = scrapQuantityStr;
	}

	/**
	 * 生成带单位的数量文本，数量为空时按 0 计
	 */
	public void init() {
		// Without this step the concatenations below would append the text "null". It also writes
		// the empty string back into the field, so getUnitName returns "" rather than null after
		// init.
		if (this.unitName == null) this.unitName = "";
		// For example, with residueQuantity 12 and unitName "pcs", the text becomes "12pcs" with
		// no separator. A null residueQuantity with a null unitName gives "0".
		this.setResidueQuantityStr((this.residueQuantity==null?0:this.residueQuantity) + this.unitName);
		// The ternary unboxes only non-null values, so a null orderQuantity becomes 0 instead of
		// throwing.
		this.setOrderQuantityStr((this.orderQuantity==null?0:this.orderQuantity) + this.unitName);
		this.setSpareQuantityStr((this.spareQuantity==null?0:this.spareQuantity) + this.unitName);
		this.setReceiveQuantityStr((this.receiveQuantity==null?0:this.receiveQuantity) + this.unitName);
		// This is the last of the five derived texts. Each is overwritten on every call, so
		// repeated calls are harmless and reflect the current values.
		this.setScrapQuantityStr((this.scrapQuantity==null?0:this.scrapQuantity) + this.unitName);
	}

	/**
	 * Static accessor returning the serialization constant 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
