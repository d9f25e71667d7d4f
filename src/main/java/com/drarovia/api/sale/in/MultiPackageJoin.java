/*
 * Bundles several AddInnerUsePackJoin lines into one list so they travel together. The list is
 * null until set.
 */
package com.drarovia.api.sale.in;

import java.util.List;

public class MultiPackageJoin {
    private List<AddInnerUsePackJoin> joins;

    public List<AddInnerUsePackJoin> getJoins() {
        return joins;
    }

    public void setJoins(List<AddInnerUsePackJoin> joins) {
        this.joins = joins;
    }
}
