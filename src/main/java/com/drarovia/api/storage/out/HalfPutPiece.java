/*
 * Holds one piece of semi-finished stock under a halfStorageId, with its weight, batch-order
 * remark and free remark. init() turns these raw values into display text in place, so call it
 * after the setters. It overwrites the two remark fields themselves rather than filling separate
 * display fields.
 */
package com.drarovia.api.storage.out;

import android.text.TextUtils;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class HalfPutPiece implements Serializable{
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long halfStorageId;
	private BigDecimal weight; // 重量
	private String sortRemark; // 排序批次
	private String otherRemark; // 备注
	private Long companyId;
	private String weightStr; // 重量(kg)
	private int sort; // 排序

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getHalfStorageId() {
		return halfStorageId;
	}

	public void setHalfStorageId(Long halfStorageId) {
		this.halfStorageId = halfStorageId;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public String getSortRemark() {
		return sortRemark;
	}

	public void setSortRemark(String sortRemark) {
		this.sortRemark = sortRemark;
	}

	public String getOtherRemark() {
		return otherRemark;
	}

	public void setOtherRemark(String otherRemark) {
		this.otherRemark = otherRemark;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getWeightStr() {
		return weightStr;
	}

	public void setWeightStr(String weightStr) {
		this.weightStr = weightStr;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
	/**
	 * Requires weight to be non-null. For example, weight 2500 divided by 1000 gives 2.5, which
	 * MathUtil.stripTrailingZeros turns into weightStr.
	 */
	public void init() {
		setWeightStr(MathUtil.stripTrailingZeros(weight.divide(new BigDecimal(1000))));
		otherRemark = TextUtils.isEmpty(otherRemark) ? "-" : otherRemark;
		// A non-empty sortRemark of 3 becomes 第3桶, while null or empty becomes '-'. Because the
		// field is rewritten in place, init() should run only once per object, or the already
		// formatted text is wrapped again.
		sortRemark = !TextUtils.isEmpty(sortRemark) ? String.format("第%s桶", sortRemark) : "-";
		
	}
}
