/*
 * Wraps a list of AddPlantrawGrantEntityJoin rows so that one request can carry several issue
 * items. The list starts null and is stored and returned exactly as given.
 */
package com.drarovia.api.storage.plantraw.in;

import java.util.List;

public class AddPlantrawGrantJoin {
	
	private List<AddPlantrawGrantEntityJoin> addPlantrawGrantJoins;

	public List<AddPlantrawGrantEntityJoin> getAddPlantrawGrantJoins() {
		return addPlantrawGrantJoins;
	}

	public void setAddPlantrawGrantJoins(List<AddPlantrawGrantEntityJoin> addPlantrawGrantJoins) {
		this.addPlantrawGrantJoins = addPlantrawGrantJoins;
	}

	

}
