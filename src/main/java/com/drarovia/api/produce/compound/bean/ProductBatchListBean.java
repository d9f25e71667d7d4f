/*
 * Wraps a list of production batches in one object; the list is stored and returned by reference,
 * with no copying or null check.
 */
package com.drarovia.api.produce.compound.bean;

import com.drarovia.api.produce.compound.out.ProductBatch;

import java.util.List;

public class ProductBatchListBean {

    private List<ProductBatch> productionBatches;


    public List<ProductBatch> getProductionBatches() {
        return productionBatches;
    }

    public void setProductionBatches(List<ProductBatch> productionBatches) {
        this.productionBatches = productionBatches;
    }
}
