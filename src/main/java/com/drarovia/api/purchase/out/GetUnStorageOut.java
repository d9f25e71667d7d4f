/*
 * Wraps a list of PlantrawPutInfo entries as one response value, storing and returning the given
 * list itself.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetUnStorageOut {
	
	/**
	 * 入货单集合
	 */
	private List<PlantrawPutInfo> plantrawPutInfos;

	public List<PlantrawPutInfo> getPlantrawPutInfos() {
		return plantrawPutInfos;
	}

	public void setPlantrawPutInfos(List<PlantrawPutInfo> plantrawPutInfos) {
		this.plantrawPutInfos = plantrawPutInfos;
	}
}
