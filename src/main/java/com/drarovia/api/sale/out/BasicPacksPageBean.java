/*
 * One page of basic packs; total is stored separately from the list and is not derived from its
 * size.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class BasicPacksPageBean {
    private int total;
    private List<BasicPack> basicPacks;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BasicPack> getBasicPacks() {
        return basicPacks;
    }

    public void setBasicPacks(List<BasicPack> basicPacks) {
        this.basicPacks = basicPacks;
    }
}
