/*
 * Returns the id of a newly added supplier check record.
 */
package com.drarovia.api.purchase.out;

public class AddPlantrawSupplierCheckRecordOut {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
