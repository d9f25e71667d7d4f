/*
 * Wraps one page of pack return rows with a total count for paged listing. The total is not
 * computed from the list here.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackReturnPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so it is null until set.
     */
    private Integer total;
    private List<PackReturn> packReturns;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<PackReturn> getPackReturns() {
        return packReturns;
    }

    public void setPackReturns(List<PackReturn> packReturns) {
        this.packReturns = packReturns;
    }
}
