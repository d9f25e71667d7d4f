/*
 * Wraps the list of raw glass sheet receive-detail records returned in one response.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;

import java.util.List;

public class PlantrawReceiveDetailListBean {

	/**
	 * 玻璃原片领用明细list
	 */
	private List<PlantrawReceiveDetail> plantrawReceiveDetails;

	/**
	 * Returns the stored list reference as set, and returns null if nothing was set.
	 */
	public List<PlantrawReceiveDetail> getPlantrawReceiveDetails() {
		return plantrawReceiveDetails;
	}

	public void setPlantrawReceiveDetails(List<PlantrawReceiveDetail> plantrawReceiveDetails) {
		this.plantrawReceiveDetails = plantrawReceiveDetails;
	}

}
