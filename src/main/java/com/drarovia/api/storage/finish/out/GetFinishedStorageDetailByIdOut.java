/*
 * Serializable summary of one finished storage record's quantities for five states: inspection,
 * delivery, waiting for delivery, isolation and scrap. Each state is given twice, once as a piece
 * count and once as a box count. All ten fields are boxed Integers behind plain getters and
 * setters, so any of them is null until filled.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;

public class GetFinishedStorageDetailByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each xQuantity field counts pieces, and its xBoxQuantity partner counts boxes for the same
	 * state. The two members of each pair are set independently, and this class does not keep them
	 * in step.
	 */
	private Integer checkQuantity; // 报检数量

	private Integer checkBoxQuantity; // 报检箱数

	private Integer deliveryQuantity; // 发货数量

	private Integer deliveryBoxQuantity; // 发货箱数

	/**
	 * waitDeliveryQuantity is its own stored field and is not computed here from the inspection or
	 * delivery counts. Whoever builds the object supplies it.
	 */
	private Integer waitDeliveryQuantity; // 待发货数量

	private Integer waitDeliveryBoxQuantity; // 待发货箱数

	private Integer notallowQuantity; // 隔离数量

	private Integer notallowBoxQuantity; // 隔离箱数

	private Integer scrapQuantity; // 报废数量

	private Integer scrapBoxQuantity; // 报废箱数

	/**
	 * Getters return the boxed Integer as stored. Arithmetic on an unset value therefore throws
	 * NullPointerException when it is unboxed.
	 */
	public Integer getCheckQuantity() {
		return checkQuantity;
	}

	public void setCheckQuantity(Integer checkQuantity) {
		this.checkQuantity = checkQuantity;
	}

	public Integer getCheckBoxQuantity() {
		return checkBoxQuantity;
	}

	public void setCheckBoxQuantity(Integer checkBoxQuantity) {
		this.checkBoxQuantity = checkBoxQuantity;
	}

	public Integer getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(Integer deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public Integer getDeliveryBoxQuantity() {
		return deliveryBoxQuantity;
	}

	public void setDeliveryBoxQuantity(Integer deliveryBoxQuantity) {
		this.deliveryBoxQuantity = deliveryBoxQuantity;
	}

	public Integer getWaitDeliveryQuantity() {
		return waitDeliveryQuantity;
	}

	public void setWaitDeliveryQuantity(Integer waitDeliveryQuantity) {
		this.waitDeliveryQuantity = waitDeliveryQuantity;
	}

	public Integer getWaitDeliveryBoxQuantity() {
		return waitDeliveryBoxQuantity;
	}

	public void setWaitDeliveryBoxQuantity(Integer waitDeliveryBoxQuantity) {
		this.waitDeliveryBoxQuantity = waitDeliveryBoxQuantity;
	}

	public Integer getNotallowQuantity() {
		return notallowQuantity;
	}

	public void setNotallowQuantity(Integer notallowQuantity) {
		this.notallowQuantity = notallowQuantity;
	}

	public Integer getNotallowBoxQuantity() {
		return notallowBoxQuantity;
	}

	public void setNotallowBoxQuantity(Integer notallowBoxQuantity) {
		this.notallowBoxQuantity = notallowBoxQuantity;
	}

	public Integer getScrapQuantity() {
		return scrapQuantity;
	}

	public void setScrapQuantity(Integer scrapQuantity) {
		this.scrapQuantity = scrapQuantity;
	}

	public Integer getScrapBoxQuantity() {
		return scrapBoxQuantity;
	}

	public void setScrapBoxQuantity(Integer scrapBoxQuantity) {
		this.scrapBoxQuantity = scrapBoxQuantity;
	}

}
