/*
 * Wraps a single Boolean success flag, which may be null as well as true or false.
 */
package com.drarovia.api.system.out;

public class Status {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
