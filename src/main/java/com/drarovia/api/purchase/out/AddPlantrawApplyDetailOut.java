/*
 * Holds a single Long id returned to the caller, set and read through plain accessors.
 */
package com.drarovia.api.purchase.out;

public class AddPlantrawApplyDetailOut {

    private Long applyId;

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }
}
