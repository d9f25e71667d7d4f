/*
 * Pairs one list of OrderPackDispose rows with an int total for paged results.
 */
package com.drarovia.api.purchase.out.pack;

import java.util.List;

public class GetOrderPackDisposePageOut {
    private List<OrderPackDispose> orderPackDisposes;
    /**
     * The total is set separately from the list, and nothing here ties it to the list's size; a
     * primitive int reads 0 when unset.
     */
    private int total;

    public List<OrderPackDispose> getOrderPackDisposes() {
        return orderPackDisposes;
    }

    public void setOrderPackDisposes(List<OrderPackDispose> orderPackDisposes) {
        this.orderPackDisposes = orderPackDisposes;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
