/*
 * Wraps a list of PlantrawApplyDetail objects; the setter stores the caller's list reference
 * without copying it.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class SupplierMaterialListOut{

	private List<PlantrawApplyDetail> plantrawApplyDetails;

	public List<PlantrawApplyDetail> getPlantrawApplyDetails() {
		return plantrawApplyDetails;
	}

	public void setPlantrawApplyDetails(List<PlantrawApplyDetail> plantrawApplyDetails) {
		this.plantrawApplyDetails = plantrawApplyDetails;
	}
	
	
}
