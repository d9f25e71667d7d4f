/*
 * Wraps a single boxed Boolean flag, which can be null as well as true or false.
 */
package com.drarovia.api.purchase.out;

public class VerifyPackApplyEnoughByIdOut {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
