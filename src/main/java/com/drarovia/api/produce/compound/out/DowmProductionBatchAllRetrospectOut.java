/*
 * Holds a single list of DowmProductionBatchAllRetrospectEntityOut entries: the setter stores the
 * given list reference as is, and the getter returns it, or null while unset.
 */
package com.drarovia.api.produce.compound.out;

import java.util.List;

public class DowmProductionBatchAllRetrospectOut {

    private List<DowmProductionBatchAllRetrospectEntityOut> productionBatchAllRetrospects;

    public List<DowmProductionBatchAllRetrospectEntityOut> getProductionBatchAllRetrospects() {
        return productionBatchAllRetrospects;
    }

    public void setProductionBatchAllRetrospects(List<DowmProductionBatchAllRetrospectEntityOut> productionBatchAllRetrospects) {
        this.productionBatchAllRetrospects = productionBatchAllRetrospects;
    }
}
