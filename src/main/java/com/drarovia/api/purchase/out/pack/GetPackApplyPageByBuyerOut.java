/*
 * Carries a list of PackApply rows and an int total.
 */
package com.drarovia.api.purchase.out.pack;

import java.util.List;

public class GetPackApplyPageByBuyerOut {
    private List<PackApply> packApplys;
    /**
     * The total is independent of the list length and defaults to 0, not null, if never set.
     */
    private int total;

    public List<PackApply> getPackApplys() {
        return packApplys;
    }

    public void setPackApplys(List<PackApply> packApplys) {
        this.packApplys = packApplys;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
