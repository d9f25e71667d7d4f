/*
 * Carries one flag, exist, as the result of the supplier check.
 */
package com.drarovia.api.sale.out;

public class VerifySupplierByPackIdAndTypeOut {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
