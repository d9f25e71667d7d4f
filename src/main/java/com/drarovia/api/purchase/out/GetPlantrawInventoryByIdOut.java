/*
 * Groups the weight figures of one raw material's stock analysis, plus a list of receive-record
 * ids, as plain fields that callers fill through setters and read through getters. No method here
 * derives one weight from another, so any relation between them, such as residueWeight against the
 * rest, holds only as far as the code that sets them keeps it.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 根据原料Id获取库存分析
 */
public class GetPlantrawInventoryByIdOut implements Serializable {
	/**
	 * Each weight is a nullable BigDecimal that stays null until its setter runs, so callers doing
	 * arithmetic on them need a null check first.
	 */
	private BigDecimal applyNotPurchasedWeight;
	private BigDecimal feedBackdUntreatedWeight;
	private BigDecimal inventoryWeight;
	private BigDecimal otherOrdersRequiredWeight;
	private List<Long> plantrawReceiveIds;
	private BigDecimal purchasedBackYetWeight;
	private BigDecimal residueWeight;

	/**
	 * 申请未采购重量
	 * @return
	 */
	public BigDecimal getApplyNotPurchasedWeight() {
		return applyNotPurchasedWeight;
	}
	public void setApplyNotPurchasedWeight(BigDecimal applyNotPurchasedWeight) {
		this.applyNotPurchasedWeight = applyNotPurchasedWeight;
	}
	/**
	 * 反馈/自动回添未回添重量
	 * @return
	 */
	public BigDecimal getPurchasedBackYetWeight() {
		return purchasedBackYetWeight;
	}
	public void setPurchasedBackYetWeight(BigDecimal purchasedBackYetWeight) {
		this.purchasedBackYetWeight = purchasedBackYetWeight;
	}
	/**
	 * 回添待入库重量
	 * @return
	 */
	public BigDecimal getFeedBackdUntreatedWeight() {
		return feedBackdUntreatedWeight;
	}
	public void setFeedBackdUntreatedWeight(BigDecimal feedBackdUntreatedWeight) {
		this.feedBackdUntreatedWeight = feedBackdUntreatedWeight;
	}
	/**
	 * 库存重量
	 * @return
	 */
	public BigDecimal getInventoryWeight() {
		return inventoryWeight;
	}
	public void setInventoryWeight(BigDecimal inventoryWeight) {
		this.inventoryWeight = inventoryWeight;
	}
	/**
	 * 其他订单需求重量
	 * @return
	 */
	public BigDecimal getOtherOrdersRequiredWeight() {
		return otherOrdersRequiredWeight;
	}
	public void setOtherOrdersRequiredWeight(BigDecimal otherOrdersRequiredWeight) {
		this.otherOrdersRequiredWeight = otherOrdersRequiredWeight;
	}
	/**
	 * 余量
	 * @return
	 */
	public BigDecimal getResidueWeight() {
		return residueWeight;
	}
	public void setResidueWeight(BigDecimal residueWeight) {
		this.residueWeight = residueWeight;
	}
	/**
	 * 回退的原料接收信息id
	 * @return
	 */
	public List<Long> getPlantrawReceiveIds() {
		// Returns the stored list itself, not a copy, so changes a caller makes to it show through
		// this object.
		return plantrawReceiveIds;
	}
	public void setPlantrawReceiveIds(List<Long> plantrawReceiveIds) {
		this.plantrawReceiveIds = plantrawReceiveIds;
	}
	
	
	
}
