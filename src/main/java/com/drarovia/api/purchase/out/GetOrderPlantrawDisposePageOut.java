/*
 * A page of plantraw handling entries together with a total count.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetOrderPlantrawDisposePageOut {
    private List<OrderPlantrawDispose> orderPlantrawDisposes;
    /**
     * Primitive int, defaulting to 0. It is set independently of the list, so it need not equal
     * the list's size.
     */
    private int total;

    public List<OrderPlantrawDispose> getOrderPlantrawDisposes() {
        return orderPlantrawDisposes;
    }

    public void setOrderPlantrawDisposes(List<OrderPlantrawDispose> orderPlantrawDisposes) {
        this.orderPlantrawDisposes = orderPlantrawDisposes;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
