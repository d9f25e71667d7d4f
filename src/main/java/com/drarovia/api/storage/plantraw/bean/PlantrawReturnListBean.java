/*
 * Bundles raw glass sheet return records with a total count and a return-allowed flag for one
 * response.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawReturn;

import java.util.List;

/**
 * 原片退库 List bean.
 *
 * 
 */
public class PlantrawReturnListBean {

	/**
	 * 退库总记录数
	 */
	private int total;

	/**
	 * 玻璃原片退库list
	 */
	private List<PlantrawReturn> plantrawReturns;

	/**
	 * 可退库
	 */
	private Boolean existReturn;

	/**
	 * The total is an int defaulting to 0 and is set separately, not computed from the list.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<PlantrawReturn> getPlantrawReturns() {
		return plantrawReturns;
	}

	public void setPlantrawReturns(List<PlantrawReturn> plantrawReturns) {
		this.plantrawReturns = plantrawReturns;
	}

	/**
	 * Boxed Boolean, so it reads null when never set, distinct from false.
	 */
	public Boolean getExistReturn() {
		return existReturn;
	}

	public void setExistReturn(Boolean existReturn) {
		this.existReturn = existReturn;
	}

}
