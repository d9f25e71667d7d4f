/*
 * Describes one box of a finished-stock scrap record, and turns its raw box number and inspection
 * code into display text through init().
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class GetFinishedStorScrapBoxDetailByIdOut implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 排序序号
	 */
	private int pageSort;
	/**
	 * 第几箱 在数据库表product_finished_storage_scrap_box中。例如：第1箱、第2箱
	 */
	private Integer sort;
	/**
	 * 数量 在数据库表product_finished_storage_scrap_box中。
	 */
	private Integer quantity;
	/**
	 * 检验状态(0:检验中 1:合格 2:不合格) 在数据库表product_finished_storage_scrap_box中。
	 */
	private Integer qualityStatus;

	/**
	 * 箱号名称，例如：第1箱、第2箱
	 */
	private String sortStr;
	/**
	 * 状态，例如：合格、不合格
	 */
	private String statusStr;

	/**
	 * Maps qualityStatus 0, 1 and 2 to the in-inspection, passed and failed labels. Any other code
	 * leaves statusStr as it was, and a null code throws when unboxed. The box label comes from
	 * String.format, so sort 3 gives "第3箱" and a null sort gives "第null箱".
	 */
	public void init() {
		// 检验状态(0:检验中 1:合格 2:不合格)
		if (qualityStatus == 0) {
			setStatusStr("检验中");
		} else if (qualityStatus == 1) {
			setStatusStr("合格");
		} else if (qualityStatus == 2) {
			setStatusStr("不合格");
		}

		setSortStr(String.format("第%s箱", sort));
	}

	/**
	 * pageSort is separate from sort: it is the row order number, while sort is the stored box
	 * number.
	 */
	public int getPageSort() {
		return pageSort;
	}

	public void setPageSort(int pageSort) {
		this.pageSort = pageSort;
	}

	public String getSortStr() {
		return sortStr;
	}

	public void setSortStr(String sortStr) {
		this.sortStr = sortStr;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getQualityStatus() {
		return qualityStatus;
	}

	public void setQualityStatus(Integer qualityStatus) {
		this.qualityStatus = qualityStatus;
	}
}
