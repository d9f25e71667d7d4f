/*
 * Wraps the list of raw glass sheet return-detail records returned in one response.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;

import java.util.List;

public class PlantrawReturnDetailListBen {

	/**
	 * 玻璃原片退库明细list
	 */
	private List<PlantrawReturnDetail> plantrawReturnDetails;

	/**
	 * Returns the stored list reference as set, and returns null if nothing was set.
	 */
	public List<PlantrawReturnDetail> getPlantrawReturnDetails() {
		return plantrawReturnDetails;
	}

	public void setPlantrawReturnDetails(List<PlantrawReturnDetail> plantrawReturnDetails) {
		this.plantrawReturnDetails = plantrawReturnDetails;
	}

}
