/*
 * Carries only the sort value for an order scene looked up by order id.
 */
package com.drarovia.api.sale.out;

public class GetForcecauseOrderSceneByOrderIdOut {
    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
