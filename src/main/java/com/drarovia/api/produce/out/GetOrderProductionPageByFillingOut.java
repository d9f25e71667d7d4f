/*
 * Carries one page of order production records together with a total count, as a serializable
 * result object that holds no logic beyond its fields.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.produce.compound.out.OrderProduction;
import java.io.Serializable;
import java.util.List;

public class GetOrderProductionPageByFillingOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Count reported alongside the page; nothing here ties it to the size of orderProductions.
     */
    private Integer total;
    private List<OrderProduction> orderProductions;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<OrderProduction> getOrderProductions() {
        return orderProductions;
    }

    public void setOrderProductions(List<OrderProduction> orderProductions) {
        this.orderProductions = orderProductions;
    }
}
