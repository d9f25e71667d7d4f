/*
 * Wraps a single Long id as a serializable result; the id stays null until setId is called.
 */
package com.drarovia.api.productstandard.enterprise_standard.out;

import java.io.Serializable;

public class AddCompanyStandardOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
