/*
 * Carries one page of HalfReturn rows with a total count, set separately, so nothing here keeps
 * total equal to the list size.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfReturnPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer total;
    private List<HalfReturn> halfReturns;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<HalfReturn> getHalfReturns() {
        return halfReturns;
    }

    public void setHalfReturns(List<HalfReturn> halfReturns) {
        this.halfReturns = halfReturns;
    }
}
