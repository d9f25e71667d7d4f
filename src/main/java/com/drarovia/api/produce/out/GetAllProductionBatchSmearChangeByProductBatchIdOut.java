/*
 * Wraps the list of ProductionBatchSmearChange records for one batch as a serializable response;
 * the setter stores the list as given and the getter returns that same list, with no copy or null
 * check.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.produce.bean.ProductionBatchSmearChange;

import java.io.Serializable;
import java.util.List;

public class GetAllProductionBatchSmearChangeByProductBatchIdOut implements Serializable {

	private static final long serialVersionUID = 1L;

    private List<ProductionBatchSmearChange> productionBatchSmearChanges;

    public List<ProductionBatchSmearChange> getProductionBatchSmearChanges() {
        return productionBatchSmearChanges;
    }

    public void setProductionBatchSmearChanges(List<ProductionBatchSmearChange> productionBatchSmearChanges) {
        this.productionBatchSmearChanges = productionBatchSmearChanges;
    }
}
