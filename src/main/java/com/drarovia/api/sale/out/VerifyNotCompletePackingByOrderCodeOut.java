/*
 * Serializable result carrying one Boolean flag for whether unfinished packing exists; as a
 * wrapper type, the flag can also be null.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

public class VerifyNotCompletePackingByOrderCodeOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Boolean existNotCompletePacking;

    public Boolean getExistNotCompletePacking() {
        return existNotCompletePacking;
    }

    public void setExistNotCompletePacking(Boolean existNotCompletePacking) {
        this.existNotCompletePacking = existNotCompletePacking;
    }
}
