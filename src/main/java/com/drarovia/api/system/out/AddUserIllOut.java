/*
 * A result holder with one Long id, the same shape as AddUserHealthOut.
 */
package com.drarovia.api.system.out;

public class AddUserIllOut {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
