/*
 * Bundles a list of raw glass sheet storage-detail records with the total record count for one
 * listing response.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;

import java.util.List;

/**
 * 原片入库 List bean.
 * <p>
 * 
 */
public class PlantrawStorageDetailListBean {

	/**
	 * 总记录数
	 */
	private int total;

	/**
	 * 玻璃原片入库明细list
	 */
	private List<PlantrawStorageDetail> plantrawStorageDetails;

	/**
	 * Set independently of the list, so it can hold the full count while the list holds only one
	 * page.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<PlantrawStorageDetail> getPlantrawStorageDetails() {
		return plantrawStorageDetails;
	}

	public void setPlantrawStorageDetails(List<PlantrawStorageDetail> plantrawStorageDetails) {
		this.plantrawStorageDetails = plantrawStorageDetails;
	}

}
