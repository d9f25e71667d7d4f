/*
 * Holds one result entry: a Boolean flag and an Integer position, both boxed so either may be
 * null.
 */
package com.drarovia.api.sale.out;

public class GetOrderTransactionByOrderIdEntityOut {

    private Boolean succeess;
    private Integer sort;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Boolean getSucceess() {
        return succeess;
    }

    public void setSucceess(Boolean succeess) {
        this.succeess = succeess;
    }
}
