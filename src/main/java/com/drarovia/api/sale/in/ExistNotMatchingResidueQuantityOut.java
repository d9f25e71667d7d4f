/*
 * Wraps a single boolean flag. As a primitive it reads false until its setter is called, so an
 * unset flag and an explicit false look the same.
 */
package com.drarovia.api.sale.in;

public class ExistNotMatchingResidueQuantityOut {
    private boolean existNotMatchingResidueQuantity;

    public boolean isExistNotMatchingResidueQuantity() {
        return existNotMatchingResidueQuantity;
    }

    public void setExistNotMatchingResidueQuantity(boolean existNotMatchingResidueQuantity) {
        this.existNotMatchingResidueQuantity = existNotMatchingResidueQuantity;
    }
}
