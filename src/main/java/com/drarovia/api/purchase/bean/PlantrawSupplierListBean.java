/*
 * Pairs a list of PlantrawSupplier rows with a total count, with plain accessors and no link
 * between the two fields.
 */
package com.drarovia.api.purchase.bean;

import com.drarovia.api.purchase.out.pack.PlantrawSupplier;

import java.util.List;

public class PlantrawSupplierListBean {
    private List<PlantrawSupplier> plantrawSuppliers;
    /**
     * A primitive that stays 0 unless set; it is not tied to plantrawSuppliers.size().
     */
    private int total;

    public List<PlantrawSupplier> getPlantrawSuppliers() {
        return plantrawSuppliers;
    }

    public void setPlantrawSuppliers(List<PlantrawSupplier> plantrawSuppliers) {
        this.plantrawSuppliers = plantrawSuppliers;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
