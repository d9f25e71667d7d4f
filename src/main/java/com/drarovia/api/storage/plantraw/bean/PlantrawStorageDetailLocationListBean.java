/*
 * Wraps the list of raw glass sheet storage-detail location entries produced by a storage
 * operation for one response.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;

import java.util.List;

/**
 * 玻璃原片入库操作 List bean
 * 
 * 
 */
public class PlantrawStorageDetailLocationListBean {

	/**
	 * 玻璃原片入库明细
	 */
	private List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations;

	/**
	 * Returns the list reference exactly as set, and returns null if the setter was never called.
	 */
	public List<PlantrawStorageDetailLocation> getPlantrawStorageDetailLocations() {
		return plantrawStorageDetailLocations;
	}

	public void setPlantrawStorageDetailLocations(List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations) {
		this.plantrawStorageDetailLocations = plantrawStorageDetailLocations;
	}
}
