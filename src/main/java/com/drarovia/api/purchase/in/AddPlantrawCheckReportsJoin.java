/*
 * Serializable carrier for a list of plantraw put-info ids, with a single getter and setter and no
 * validation of the list.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.util.List;

public class AddPlantrawCheckReportsJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Long> plantrawPutInfoIds;
    public List<Long> getPlantrawPutInfoIds() {
		return plantrawPutInfoIds;
	}
	public void setPlantrawPutInfoIds(List<Long> plantrawPutInfoIds) {
		this.plantrawPutInfoIds = plantrawPutInfoIds;
	}
	
}
