/*
 * Holds only the id that an add operation hands back, as a serializable one-field bean.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class AddScrapPackReceiveOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
