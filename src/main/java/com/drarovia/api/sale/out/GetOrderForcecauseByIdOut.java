/*
 * Pairs an OrderForcecause with its Order in one object. Both are plain references, stored and
 * returned as given by the accessors.
 */
package com.drarovia.api.sale.out;

public class GetOrderForcecauseByIdOut {

    private OrderForcecause orderForcecause;
    private Order order;

    public OrderForcecause getOrderForcecause() {
        return orderForcecause;
    }

    public void setOrderForcecause(OrderForcecause orderForcecause) {
        this.orderForcecause = orderForcecause;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
