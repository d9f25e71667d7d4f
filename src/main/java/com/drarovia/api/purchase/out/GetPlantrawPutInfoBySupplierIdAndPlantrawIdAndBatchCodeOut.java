/*
 * Returns an expiration date as a single boxed Long.
 */
package com.drarovia.api.purchase.out;

public class GetPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCodeOut {
    /**
     * Null when no date was set.
     */
    private Long expirationDate;

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }
}
