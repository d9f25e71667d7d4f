/*
 * Returns one list of ProductionBatch beans together with a total that the caller sets separately;
 * nothing ties total to the list's size, and either may be null.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.ProductionBatch;

import java.util.List;

public class GetProductionBatchPageOut {
    private List<ProductionBatch> productionBatchs;
    private Integer total;

    public List<ProductionBatch> getProductionBatchs() {
        return productionBatchs;
    }

    public void setProductionBatchs(List<ProductionBatch> productionBatchs) {
        this.productionBatchs = productionBatchs;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
