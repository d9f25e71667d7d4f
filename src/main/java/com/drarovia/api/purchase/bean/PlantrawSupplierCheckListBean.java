/*
 * Pairs a total count with a list of PlantrawSupplierCheck rows; neither setter checks or updates
 * the other field.
 */
package com.drarovia.api.purchase.bean;

import com.drarovia.api.purchase.out.PlantrawSupplierCheck;

import java.util.List;

public class PlantrawSupplierCheckListBean {
    /**
     * Defaults to 0 and is never computed from the list, so keeping it accurate is up to the
     * caller.
     */
    private int total;
    private List<PlantrawSupplierCheck> companyPlantrawSupplierChecks;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PlantrawSupplierCheck> getCompanyPlantrawSupplierChecks() {
        return companyPlantrawSupplierChecks;
    }

    public void setCompanyPlantrawSupplierChecks(List<PlantrawSupplierCheck> companyPlantrawSupplierChecks) {
        this.companyPlantrawSupplierChecks = companyPlantrawSupplierChecks;
    }
}
