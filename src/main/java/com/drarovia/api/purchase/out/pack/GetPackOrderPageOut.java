/*
 * Carries a list of PackOrder rows and an int total.
 */
package com.drarovia.api.purchase.out.pack;

import java.util.List;

public class GetPackOrderPageOut {
    private List<PackOrder> packOrders;
    /**
     * The total is filled separately from the list; a primitive int, so it is 0 until set.
     */
    private int total;

    public List<PackOrder> getPackOrders() {
        return packOrders;
    }

    public void setPackOrders(List<PackOrder> packOrders) {
        this.packOrders = packOrders;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
