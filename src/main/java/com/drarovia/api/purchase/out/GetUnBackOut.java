/*
 * Wraps a list of PlantrawOrderDetail entries as one response value; the setter stores the given
 * list itself and the getter returns it, null included.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetUnBackOut {

	/**
	 * 订单明细集合
	 */
	private List<PlantrawOrderDetail> plantrawOrderDetails;

	public List<PlantrawOrderDetail> getPlantrawOrderDetails() {
		return plantrawOrderDetails;
	}

	public void setPlantrawOrderDetails(List<PlantrawOrderDetail> plantrawOrderDetails) {
		this.plantrawOrderDetails = plantrawOrderDetails;
	}
	
}
