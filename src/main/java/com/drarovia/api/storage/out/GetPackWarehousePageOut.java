/*
 * Wraps one page of pack warehouse rows with a total count for paged listing. The total and the
 * list are filled separately by the caller.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackWarehousePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PackWarehouse> packWarehouses;
    /**
     * Boxed Integer that is null until it is set.
     */
    private Integer total;

    public List<PackWarehouse> getPackWarehouses() {
        return packWarehouses;
    }

    public void setPackWarehouses(List<PackWarehouse> packWarehouses) {
        this.packWarehouses = packWarehouses;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
