/*
 * Holds one nullable Long id behind a plain getter and setter.
 */
package com.drarovia.api.purchase.out.pack;

public class RenewalPackCheckReportOut {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
