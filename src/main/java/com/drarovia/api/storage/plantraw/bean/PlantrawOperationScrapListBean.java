/*
 * Bundles a page of process-scrap records with a total count, a substrate storage list and a
 * scrap-allowed flag for one response. The total is set through its own setter and is not taken
 * from either list's size.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.api.storage.plantraw.out.PlantrawStorage;

import java.util.List;

/**
 * 工序报损List List
 * 
 * 
 */
public class PlantrawOperationScrapListBean {

	/**
	 * 总记录数
	 */
	private int total;

	/**
	 * 工序报损list
	 */
	private List<PlantrawOperationScrap> plantrawOperationScraps;

	/**
	 * 基片list
	 */
	private List<PlantrawStorage> plantrawStorages;

	/**
	 * 不能报损
	 */
	private Boolean existOperationScrap;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<PlantrawOperationScrap> getPlantrawOperationScraps() {
		return plantrawOperationScraps;
	}

	public void setPlantrawOperationScraps(List<PlantrawOperationScrap> plantrawOperationScraps) {
		this.plantrawOperationScraps = plantrawOperationScraps;
	}

	public List<PlantrawStorage> getPlantrawStorages() {
		return plantrawStorages;
	}

	public void setPlantrawStorages(List<PlantrawStorage> plantrawStorages) {
		this.plantrawStorages = plantrawStorages;
	}

	/**
	 * Boxed Boolean, so it stays null when never set, which callers must tell apart from an
	 * explicit false.
	 */
	public Boolean getExistOperationScrap() {
		return existOperationScrap;
	}

	public void setExistOperationScrap(Boolean existOperationScrap) {
		this.existOperationScrap = existOperationScrap;
	}

}
