/*
 * Holds the data for one plantraw application against an order: ids of the order and its dispose
 * record, the order's code and name, a signature image reference and a list of
 * AddPlantrawApplyDetailJoin lines. It is a plain serializable bean with getters and setters only,
 * so nothing checks the fields or ties them together.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.util.List;

public class AddPlantrawApplyJoin implements Serializable {

	private String orderName;
	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	private static final long serialVersionUID = 1L;
	private Long orderPlantrawDisposeId;
	private Long orderId;
	private String orderCode;
	/**
	 * Detail lines of the application; the setter keeps the caller's list reference, so later
	 * changes to that list show through the getter.
	 */
	private List<AddPlantrawApplyDetailJoin> addPlantrawApplyDetailJoins;
	private String signatureImg;

	public Long getOrderPlantrawDisposeId() {
		return orderPlantrawDisposeId;
	}

	public void setOrderPlantrawDisposeId(Long orderPlantrawDisposeId) {
		this.orderPlantrawDisposeId = orderPlantrawDisposeId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public List<AddPlantrawApplyDetailJoin> getAddPlantrawApplyDetailJoins() {
		return addPlantrawApplyDetailJoins;
	}

	public void setAddPlantrawApplyDetailJoins(
			List<AddPlantrawApplyDetailJoin> addPlantrawApplyDetailJoins) {
		this.addPlantrawApplyDetailJoins = addPlantrawApplyDetailJoins;
	}

	public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}

}
