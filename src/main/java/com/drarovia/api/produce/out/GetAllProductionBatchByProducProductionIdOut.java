/*
 * Wraps a list of production batch detail rows in one property and does not implement
 * Serializable.
 */
package com.drarovia.api.produce.out;

import java.util.List;

public class GetAllProductionBatchByProducProductionIdOut {
	/**
	 * This field is package-private, so code in this package can bypass the accessors, whose names
	 * put get or set in front of the field name.
	 */
	List<GetAllProductionBatchByProductProductionIdDetailOut> getAllProductionBatchByProductProductionIdDetailOuts;

	public List<GetAllProductionBatchByProductProductionIdDetailOut>
				getGetAllProductionBatchByProductProductionIdDetailOuts() {
		return getAllProductionBatchByProductProductionIdDetailOuts;
	}

	public void setGetAllProductionBatchByProductProductionIdDetailOuts(
			List<GetAllProductionBatchByProductProductionIdDetailOut> getAllProductionBatchByProductProductionIdDetailOuts) {
		this.getAllProductionBatchByProductProductionIdDetailOuts =
				getAllProductionBatchByProductProductionIdDetailOuts;
	}
}
