/*
 * Wraps a list of production batch entries in one object; the setter stores the list reference as
 * given and the getter returns that same list.
 */
package com.drarovia.api.produce.out;

import java.util.List;

public class GetAllBatchList {
	private List<GetAllProductionBatchByProductIdEntityOut> productionBatchs;

	public List<GetAllProductionBatchByProductIdEntityOut> getProductionBatchs() {
		return productionBatchs;
	}

	public void setProductionBatchs(List<GetAllProductionBatchByProductIdEntityOut> productionBatchs) {
		this.productionBatchs = productionBatchs;
	}
	
}
