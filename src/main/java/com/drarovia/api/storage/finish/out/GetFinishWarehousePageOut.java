/*
 * One page of warehouse listing results: the FinishWarehouse rows for the page and a total count.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;
import java.util.List;

public class GetFinishWarehousePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FinishWarehouse> finishedWarehouses;
    /**
     * Stored separately from the list, so it can be larger than the page size. Nothing here checks
     * that the two agree.
     */
    private Integer total;

    public List<FinishWarehouse> getFinishedWarehouses() {
        return finishedWarehouses;
    }

    public void setFinishedWarehouses(List<FinishWarehouse> finishedWarehouses) {
        this.finishedWarehouses = finishedWarehouses;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
