/*
 * Wraps the list of Order entries for a redo-history lookup by code; the list stays null until it
 * is set.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class GetAllOrderRedoHistoryByCodeOut {
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
