/*
 * Pairs a list of Order rows with an int total for paged results.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.sale.out.Order;

import java.util.List;

public class OrderListBean {
    private List<Order> orders;
    /**
     * Not derived from the list; it stays 0 unless set.
     */
    private int total;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
