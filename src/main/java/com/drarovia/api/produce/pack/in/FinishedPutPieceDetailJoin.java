/*
 * Describes one frozen piece in a finished-goods put-away: a box count and a shipping mark code
 * kept as an Integer, both set and read unchanged.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

/**
 * 包装成品入库冻结明细实体类
 */
public class FinishedPutPieceDetailJoin implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 数量 单位：盒
	 * 
	 * 此字段不能为空
	 */
	private Integer quantity;

	/**
	 * 包装唛头码
	 * 
	 * 此字段不能为空
	 */
	private Integer sortRemark;

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getSortRemark() {
		return sortRemark;
	}

	public void setSortRemark(Integer sortRemark) {
		this.sortRemark = sortRemark;
	}

}
