/*
 * Response wrapper carrying a single nullable Long id and nothing else.
 */
package com.drarovia.api.sale.out;

public class AddOrderForcecauseOut {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
