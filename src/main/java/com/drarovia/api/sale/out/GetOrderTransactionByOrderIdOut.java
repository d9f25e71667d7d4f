/*
 * Wraps a list of GetOrderTransactionByOrderIdEntityOut entries. The setter stores the caller's
 * list, and the getter returns that same list.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class GetOrderTransactionByOrderIdOut {

    private List<GetOrderTransactionByOrderIdEntityOut> outs;

    public List<GetOrderTransactionByOrderIdEntityOut> getOuts() {
        return outs;
    }

    public void setOuts(List<GetOrderTransactionByOrderIdEntityOut> outs) {
        this.outs = outs;
    }
}
