/*
 * Pairs a list of PackSupplier rows with a total count; the two are set independently.
 */
package com.drarovia.api.purchase.bean;

import com.drarovia.api.purchase.out.PackSupplier;

import java.util.List;

public class PackSupplierListBean {
    private List<PackSupplier> packSuppliers;
    /**
     * A primitive int, so it is 0 when unset; it is not derived from packSuppliers.size() and can
     * differ from it.
     */
    private int total;

    public List<PackSupplier> getPackSuppliers() {
        return packSuppliers;
    }

    public void setPackSuppliers(List<PackSupplier> packSuppliers) {
        this.packSuppliers = packSuppliers;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
