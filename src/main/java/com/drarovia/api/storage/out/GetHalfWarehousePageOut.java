/*
 * Wraps one page of half warehouse rows with a total count for paged listing. The total is set
 * apart from the list and is not derived from its size here.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfWarehousePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HalfWarehouse> halfWarehouses;
    /**
     * Null until set, since it is a boxed Integer.
     */
    private Integer total;

    public List<HalfWarehouse> getHalfWarehouses() {
        return halfWarehouses;
    }

    public void setHalfWarehouses(List<HalfWarehouse> halfWarehouses) {
        this.halfWarehouses = halfWarehouses;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
