/*
 * Pairs a list of HalfCheck entries with a total count; total is set on its own and not derived
 * from the list, so the two can differ, as the list may hold only one page.
 */
package com.drarovia.api.productstandard.half.out;

import com.drarovia.api.productstandard.standard.HalfCheck;
import java.io.Serializable;
import java.util.List;

public class GetHalfCheckPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HalfCheck> halfChecks;
    private Integer total;

    public List<HalfCheck> getHalfChecks() {
        return halfChecks;
    }

    public void setHalfChecks(List<HalfCheck> halfChecks) {
        this.halfChecks = halfChecks;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
