package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the inventory figures for one basic pack material. Every quantity is a boxed Integer
 * that stays null until set, so readers must handle null separately from zero. This class derives
 * nothing. Any relation between the figures, such as residue following from inventory and the
 * other counts, is not computed or checked here. packReceiveIds is stored by reference, so changes
 * to the caller's list show through the getter.
 */
public class GetBasicPackInventoryByIdOut implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	// 申购单申购货品表Id
	private List<Long> packReceiveIds;
	//申购未采购数量
	private Integer applyNotPurchasedQuantity;
	//采购未回数量
	private Integer purchasedBackYetQuantity;
	//客退待处理数量
	private Integer feedBackdUntreatedQuantity;
	//库存量
	private Integer inventoryQuantity;
	//其他订单需求量
	private Integer otherOrdersRequiredQuantity;
	//残余量
	private Integer residueQuantity;
	/**
	 * 申购单申购货品表Id属性。
	 *
	 * @return the packReceiveIds
	 */
	
	public List<Long> getPackReceiveIds() {
		return packReceiveIds;
	}
	/**
	 * @param packReceiveIds the packReceiveIds to set
	 */
	public void setPackReceiveIds(List<Long> packReceiveIds) {
		this.packReceiveIds = packReceiveIds;
	}
	/**
	 * applyNotPurchasedQuantity属性。
	 *
	 * @return the applyNotPurchasedQuantity
	 */
	
	public Integer getApplyNotPurchasedQuantity() {
		return applyNotPurchasedQuantity;
	}
	/**
	 * @param applyNotPurchasedQuantity the applyNotPurchasedQuantity to set
	 */
	public void setApplyNotPurchasedQuantity(Integer applyNotPurchasedQuantity) {
		this.applyNotPurchasedQuantity = applyNotPurchasedQuantity;
	}
	/**
	 * purchasedBackYetQuantity属性。
	 *
	 * @return the purchasedBackYetQuantity
	 */
	
	public Integer getPurchasedBackYetQuantity() {
		return purchasedBackYetQuantity;
	}
	/**
	 * @param purchasedBackYetQuantity the purchasedBackYetQuantity to set
	 */
	public void setPurchasedBackYetQuantity(Integer purchasedBackYetQuantity) {
		this.purchasedBackYetQuantity = purchasedBackYetQuantity;
	}
	/**
	 * feedBackdUntreatedQuantity属性。
	 *
	 * @return the feedBackdUntreatedQuantity
	 */
	
	public Integer getFeedBackdUntreatedQuantity() {
		return feedBackdUntreatedQuantity;
	}
	/**
	 * @param feedBackdUntreatedQuantity the feedBackdUntreatedQuantity to set
	 */
	public void setFeedBackdUntreatedQuantity(Integer feedBackdUntreatedQuantity) {
		this.feedBackdUntreatedQuantity = feedBackdUntreatedQuantity;
	}
	/**
	 * inventoryQuantity属性。
	 *
	 * @return the inventoryQuantity
	 */
	
	public Integer getInventoryQuantity() {
		return inventoryQuantity;
	}
	/**
	 * @param inventoryQuantity the inventoryQuantity to set
	 */
	public void setInventoryQuantity(Integer inventoryQuantity) {
		this.inventoryQuantity = inventoryQuantity;
	}
	/**
	 * otherOrdersRequiredQuantity属性。
	 *
	 * @return the otherOrdersRequiredQuantity
	 */
	
	public Integer getOtherOrdersRequiredQuantity() {
		return otherOrdersRequiredQuantity;
	}
	/**
	 * @param otherOrdersRequiredQuantity the otherOrdersRequiredQuantity to set
	 */
	public void setOtherOrdersRequiredQuantity(Integer otherOrdersRequiredQuantity) {
		this.otherOrdersRequiredQuantity = otherOrdersRequiredQuantity;
	}
	/**
	 * residueQuantity属性。
	 *
	 * @return the residueQuantity
	 */
	
	public Integer getResidueQuantity() {
		return residueQuantity;
	}
	/**
	 * @param residueQuantity the residueQuantity to set
	 */
	public void setResidueQuantity(Integer residueQuantity) {
		this.residueQuantity = residueQuantity;
	}

}
