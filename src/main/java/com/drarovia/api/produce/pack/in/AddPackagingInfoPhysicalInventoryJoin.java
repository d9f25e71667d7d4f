/*
 * Groups the input for a material balance confirmation on a packaging work order: the work order
 * key, the packaging notice key, the packed quantity and two lists of per-batch detail beans. The
 * lists hold AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin and
 * AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin items. The class only stores references
 * and does no arithmetic or checks.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;
import java.util.List;

/**
 * 包装过程物料平衡确认表实体类
 */
public class AddPackagingInfoPhysicalInventoryJoin implements Serializable{

	/**
	 * Fixed serialization version; if it is changed, instances serialized under the old value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 总包工单主键
	 */
	private Long id;
	
	/**
	 * 包装通知单主键
	 */
	private Long orderPackagingId;
	
	/**
	 * 包装数量（总包入库量）
	 */
	private Integer packagingQuantity;
	
	/**
	 * 包装通知单对应成品批生产详情
	 */
	private List<AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin> addPackagingInfoPhysicalInventoryProductBatchDetaiJoins;

	/**
	 * 包装通知单产品批量盘点明细
	 */
	private List<AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin> addPackagingInfoPhysicalInventoryBatchCheckDetailJoins;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderPackagingId() {
		return orderPackagingId;
	}

	public void setOrderPackagingId(Long orderPackagingId) {
		this.orderPackagingId = orderPackagingId;
	}

	public Integer getPackagingQuantity() {
		return packagingQuantity;
	}

	public void setPackagingQuantity(Integer packagingQuantity) {
		this.packagingQuantity = packagingQuantity;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to it show up in this
	 * object; it is null until the setter runs.
	 */
	public List<AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin> getAddPackagingInfoPhysicalInventoryProductBatchDetaiJoins() {
		return addPackagingInfoPhysicalInventoryProductBatchDetaiJoins;
	}

	public void setAddPackagingInfoPhysicalInventoryProductBatchDetaiJoins(
			List<AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin> addPackagingInfoPhysicalInventoryProductBatchDetaiJoins) {
		this.addPackagingInfoPhysicalInventoryProductBatchDetaiJoins = addPackagingInfoPhysicalInventoryProductBatchDetaiJoins;
	}

	public List<AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin> getAddPackagingInfoPhysicalInventoryBatchCheckDetailJoins() {
		return addPackagingInfoPhysicalInventoryBatchCheckDetailJoins;
	}

	/**
	 * Keeps the passed list as it is, without copying; null is accepted.
	 */
	public void setAddPackagingInfoPhysicalInventoryBatchCheckDetailJoins(
			List<AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin> addPackagingInfoPhysicalInventoryBatchCheckDetailJoins) {
		this.addPackagingInfoPhysicalInventoryBatchCheckDetailJoins = addPackagingInfoPhysicalInventoryBatchCheckDetailJoins;
	}
}
