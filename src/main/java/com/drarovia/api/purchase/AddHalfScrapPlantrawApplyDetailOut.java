/*
 * Holds one nullable Long id, exposed through a plain getter and setter.
 */
package com.drarovia.api.purchase;

public class AddHalfScrapPlantrawApplyDetailOut {
    private Long applyId;

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }
}
